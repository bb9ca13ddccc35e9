// Host stand-in for Android's media store, used only because Robolectric's Android has none.
package host;

import android.content.*;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import java.io.*;
import java.util.*;

/**
 * Authority "media": content://media/<any volume>/{images,video,audio}/media[/<id>] over one SQLite table of
 * the files under external storage, synced with the disk on every collection or item query; {images,video}/thumbnails
 * answer an empty cursor.
 */
public class MediaStoreProvider extends ContentProvider {
    /**
     * Mimics Android's media store with an in-memory SQLite table of the media files under
     * external storage. Each collection or item query first rescans the disk through sync, then
     * filters rows with where. Insert creates an empty file and its row, and delete removes both.
     * Android's store indexes files through its media scanner rather than by walking the whole
     * storage tree on every such query, as this stub does.
     */
    private static final String T = "files", KIND = MediaStore.Files.FileColumns.MEDIA_TYPE, DATA = MediaColumns.DATA;
    private static final List<String> KINDS = Arrays.asList("", "images", "audio", "video"); // index = media_type
    private static final Map<String, String> MIME = new LinkedHashMap<>(); // by extension; first one of a type wins
    private static final Map<String, Integer> KIND_OF = new HashMap<>();
    static {
        type(1, "image/jpeg", "jpg", "jpeg"); type(1, "image/png", "png"); type(1, "image/webp", "webp"); type(1, "image/gif", "gif");
        type(3, "video/mp4", "mp4"); type(3, "video/3gpp", "3gp"); type(3, "video/x-matroska", "mkv"); type(3, "video/webm", "webm");
        type(2, "audio/mpeg", "mp3"); type(2, "audio/x-wav", "wav"); type(2, "audio/mp4", "m4a"); type(2, "audio/ogg", "ogg"); type(2, "audio/aac", "aac");
    }
    private static void type(int kind, String mime, String... exts) { for (String e : exts) { MIME.put(e, mime); KIND_OF.put(e, kind); } }
    private static String ext(String name) { return name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase(); }
    private SQLiteOpenHelper helper;

    @Override public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) { // in-memory database
            @Override public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _display_name TEXT, relative_path TEXT,"
                        + " date_modified INTEGER, mime_type TEXT, is_pending INTEGER NOT NULL DEFAULT 0, _data TEXT UNIQUE,"
                        + " title TEXT, date_added INTEGER, datetaken INTEGER, _size INTEGER, media_type INTEGER)");
            }
            @Override public void onUpgrade(SQLiteDatabase db, int from, int to) { }
        };
        return true;
    }

    private static int kind(Uri uri) {
        List<String> s = uri.getPathSegments();
        // Only the images, audio and video collections resolve. A files collection uri, which
        // Android serves through MediaStore.Files, throws here instead.
        int kind = s.size() >= 3 && s.size() <= 4 && "media".equals(s.get(2)) ? KINDS.indexOf(s.get(1)) : -1;
        if (kind <= 0) throw new IllegalArgumentException("Unknown uri " + uri);
        return kind;
    }
    private static boolean isItem(Uri uri) { return uri.getPathSegments().size() == 4; }

    /** Kind (and item id) conditions, then the caller's own selection; args, in the same order, go to args. */
    private static String where(Uri uri, String sel, String[] selArgs, String extra, List<String> args) {
        String w = KIND + " = ?";
        args.add(String.valueOf(kind(uri)));
        if (isItem(uri)) { w += " AND " + MediaColumns._ID + " = ?"; args.add(String.valueOf(ContentUris.parseId(uri))); }
        if (extra != null) w += " AND " + extra;
        if (sel != null && !sel.trim().isEmpty()) { w += " AND (" + sel + ")"; if (selArgs != null) args.addAll(Arrays.asList(selArgs)); }
        return w;
    }
    private Cursor select(Uri uri, String[] projection, String sel, String[] selArgs, String extra, String sort) {
        List<String> args = new ArrayList<>();
        String w = where(uri, sel, selArgs, extra, args);
        return helper.getReadableDatabase().query(T, projection, w, args.toArray(new String[0]), null, null, sort);
    }

    /** Brings the table in line with the files under external storage, matching rows on _data. */
    private synchronized void sync() {
        SQLiteDatabase db = helper.getWritableDatabase();
        Set<String> known = new HashSet<>();
        try (Cursor c = db.query(T, new String[] {DATA}, null, null, null, null, null)) { while (c.moveToNext()) known.add(c.getString(0)); }
        for (String path : known) { // a file gone loses its row; the others get their current size and time
            File f = new File(path);
            ContentValues v = new ContentValues();
            v.put(MediaColumns.SIZE, f.length());
            v.put(MediaColumns.DATE_MODIFIED, f.lastModified() / 1000);
            if (f.exists()) db.update(T, v, DATA + " = ?", new String[] {path}); else db.delete(T, DATA + " = ?", new String[] {path});
        }
        Deque<File> dirs = new ArrayDeque<>(List.of(Environment.getExternalStorageDirectory().getAbsoluteFile()));
        String root = dirs.peek().getPath();
        while (!dirs.isEmpty()) {
            File[] files = dirs.pop().listFiles();
            for (File f : files == null ? new File[0] : files) {
                String name = f.getName(), ext = ext(name), parent = f.getParent();
                if (f.isDirectory()) { dirs.push(f); continue; }
                if (!KIND_OF.containsKey(ext) || known.contains(f.getPath())) continue;
                ContentValues v = new ContentValues();
                v.put(MediaColumns.DISPLAY_NAME, name);
                v.put(MediaColumns.RELATIVE_PATH, parent.equals(root) ? "/" : parent.substring(root.length() + 1) + "/");
                v.put(MediaColumns.TITLE, name.substring(0, name.length() - ext.length() - 1));
                v.put(MediaColumns.MIME_TYPE, MIME.get(ext));
                v.put(KIND, KIND_OF.get(ext));
                v.put(DATA, f.getPath());
                v.put(MediaColumns.SIZE, f.length());
                v.put(MediaColumns.DATE_ADDED, f.lastModified() / 1000);
                v.put(MediaColumns.DATE_MODIFIED, f.lastModified() / 1000);
                v.put(MediaColumns.DATE_TAKEN, f.lastModified());
                db.insert(T, null, v); // is_pending defaults to 0
            }
        }
    }

    /** Collections hold published rows only; an item uri answers its row, pending or not. */
    @Override public Cursor query(Uri uri, String[] projection, String sel, String[] selArgs, String sort) {
        List<String> s = uri.getPathSegments(); // no cached thumbnails, as in a new store
        if (s.size() == 3 && "thumbnails".equals(s.get(2)) && Arrays.asList("images", "video").contains(s.get(1))) return new MatrixCursor(projection);
        sync();
        Cursor c = select(uri, projection, sel, selArgs, isItem(uri) ? null : MediaColumns.IS_PENDING + " = 0", sort);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    /** Creates the (empty) file at relative_path + _display_name, then its row; answers the item uri. */
    @Override public synchronized Uri insert(Uri uri, ContentValues in) {
        int kind = kind(uri);
        if (isItem(uri)) throw new IllegalArgumentException("Insert into a collection, not " + uri);
        ContentValues v = new ContentValues(in);
        String name = v.containsKey(MediaColumns.DISPLAY_NAME) ? v.getAsString(MediaColumns.DISPLAY_NAME) : "untitled";
        String mime = v.getAsString(MediaColumns.MIME_TYPE), rel = v.getAsString(MediaColumns.RELATIVE_PATH);
        if (!MIME.containsKey(ext(name)) && MIME.containsValue(mime)) { // as Android does, add the extension the type implies
            for (Map.Entry<String, String> e : MIME.entrySet()) if (e.getValue().equals(mime)) { name += "." + e.getKey(); break; }
        }
        rel = (rel == null || rel.isEmpty() ? kind == 1 ? "Pictures" : kind == 2 ? "Music" : "Movies" : rel).replaceAll("^/+", "");
        rel = rel.endsWith("/") ? rel : rel + "/";
        File dir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile(), rel), f = new File(dir, name);
        String base = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name, dotExt = name.substring(base.length());
        for (int n = 1; f.exists(); n++) f = new File(dir, base + " (" + n + ")" + dotExt);
        try { if (!dir.mkdirs() && !dir.isDirectory() || !f.createNewFile()) return null; } catch (IOException e) { return null; }
        long now = System.currentTimeMillis();
        v.put(MediaColumns.DISPLAY_NAME, f.getName());
        v.put(MediaColumns.RELATIVE_PATH, rel);
        v.put(DATA, f.getPath());
        v.put(KIND, kind);
        v.put(MediaColumns.SIZE, 0);
        v.put(MediaColumns.DATE_MODIFIED, now / 1000);
        if (mime == null) v.put(MediaColumns.MIME_TYPE, MIME.get(ext(f.getName())));
        if (!v.containsKey(MediaColumns.TITLE)) v.put(MediaColumns.TITLE, base);
        if (!v.containsKey(MediaColumns.DATE_ADDED)) v.put(MediaColumns.DATE_ADDED, now / 1000);
        Uri item = ContentUris.withAppendedId(uri, helper.getWritableDatabase().insertOrThrow(T, null, v));
        getContext().getContentResolver().notifyChange(item, null);
        return item;
    }

    @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path = null;
        if (isItem(uri)) try (Cursor c = select(uri, new String[] {DATA}, null, null, null, null)) { if (c.moveToFirst()) path = c.getString(0); }
        if (path == null) throw new FileNotFoundException("No media item at " + uri);
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
    }

    @Override public int update(Uri uri, ContentValues values, String sel, String[] selArgs) {
        List<String> args = new ArrayList<>();
        String w = where(uri, sel, selArgs, null, args);
        // Only the row changes. On Android 10 and later, updating relative_path or _display_name
        // moves the file itself, but this stub leaves the file where it is.
        int n = helper.getWritableDatabase().update(T, values, w, args.toArray(new String[0]));
        if (n > 0) getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    /** Removes the matching rows and their files. */
    @Override public int delete(Uri uri, String sel, String[] selArgs) {
        try (Cursor c = select(uri, new String[] {DATA}, sel, selArgs, null, null)) { while (c.moveToNext()) new File(c.getString(0)).delete(); }
        List<String> args = new ArrayList<>();
        int n = helper.getWritableDatabase().delete(T, where(uri, sel, selArgs, null, args), args.toArray(new String[0]));
        if (n > 0) getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    @Override public String getType(Uri uri) {
        if (!isItem(uri)) return null;
        try (Cursor c = select(uri, new String[] {MediaColumns.MIME_TYPE}, null, null, null, null)) { return c.moveToFirst() ? c.getString(0) : null; }
    }
}
