// Host stand-in for Android's media store, used only because Robolectric's Android has none.
package host;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Authority "media": content://media/<any volume>/{images,video,audio}/media[/<id>], one table. */
public class MediaStoreProvider extends ContentProvider {
    private static final String T = "files", KIND = MediaStore.Files.FileColumns.MEDIA_TYPE;
    private static final List<String> KINDS = Arrays.asList("", "images", "audio", "video"); // index = media_type
    private static final Map<String, String> MIME = new HashMap<>();
    private static final Map<String, Integer> KIND_OF = new HashMap<>();
    static {
        type(1, "image/jpeg", "jpg", "jpeg"); type(1, "image/png", "png"); type(1, "image/webp", "webp"); type(1, "image/gif", "gif");
        type(3, "video/mp4", "mp4"); type(3, "video/3gpp", "3gp"); type(3, "video/x-matroska", "mkv"); type(3, "video/webm", "webm");
        type(2, "audio/mpeg", "mp3"); type(2, "audio/x-wav", "wav"); type(2, "audio/mp4", "m4a"); type(2, "audio/ogg", "ogg"); type(2, "audio/aac", "aac");
    }
    private static void type(int kind, String mime, String... exts) {
        for (String e : exts) { MIME.put(e, mime); KIND_OF.put(e, kind); }
    }
    private static String ext(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }
    private SQLiteOpenHelper helper;

    @Override public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) { // in-memory database
            @Override public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _display_name TEXT,"
                        + " relative_path TEXT, date_modified INTEGER, mime_type TEXT, is_pending INTEGER NOT NULL DEFAULT 0,"
                        + " _data TEXT UNIQUE, title TEXT, date_added INTEGER, datetaken INTEGER, _size INTEGER, media_type INTEGER)");
            }
            @Override public void onUpgrade(SQLiteDatabase db, int from, int to) { }
        };
        return true;
    }

    private static int kind(Uri uri) {
        List<String> s = uri.getPathSegments();
        int kind = s.size() >= 3 && s.size() <= 4 && "media".equals(s.get(2)) ? KINDS.indexOf(s.get(1)) : -1;
        if (kind <= 0) throw new IllegalArgumentException("Unknown uri " + uri);
        return kind;
    }
    private static boolean isItem(Uri uri) { return uri.getPathSegments().size() == 4; }

    /** Kind (and item id) conditions, then the caller's own selection; args in the same order. */
    private static String where(Uri uri, String sel, String[] selArgs, String extra, List<String> args) {
        String w = KIND + " = ?";
        args.add(String.valueOf(kind(uri)));
        if (isItem(uri)) { w += " AND " + MediaColumns._ID + " = ?"; args.add(String.valueOf(ContentUris.parseId(uri))); }
        if (extra != null) w += " AND " + extra;
        if (sel != null && !sel.trim().isEmpty()) { w += " AND (" + sel + ")"; if (selArgs != null) args.addAll(Arrays.asList(selArgs)); }
        return w;
    }

    /** Brings the table in line with the files under external storage (keyed on _data). */
    private synchronized void sync() {
        SQLiteDatabase db = helper.getWritableDatabase();
        Set<String> known = new HashSet<>();
        try (Cursor c = db.query(T, new String[] {MediaColumns.DATA}, null, null, null, null, null)) {
            while (c.moveToNext()) known.add(c.getString(0));
        }
        for (String path : known) {
            File f = new File(path);
            if (!f.exists()) { db.delete(T, MediaColumns.DATA + " = ?", new String[] {path}); continue; }
            ContentValues v = new ContentValues();
            v.put(MediaColumns.SIZE, f.length());
            v.put(MediaColumns.DATE_MODIFIED, f.lastModified() / 1000);
            db.update(T, v, MediaColumns.DATA + " = ?", new String[] {path});
        }
        walk(db, Environment.getExternalStorageDirectory().getAbsoluteFile(), known);
    }
    private void walk(SQLiteDatabase db, File dir, Set<String> known) {
        File[] files = dir.listFiles();
        if (files == null) return;
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        for (File f : files) {
            if (f.isDirectory()) { walk(db, f, known); continue; }
            String name = f.getName(), ext = ext(name);
            if (!KIND_OF.containsKey(ext) || known.contains(f.getAbsolutePath())) continue;
            String parent = f.getParentFile().getAbsolutePath();
            ContentValues v = new ContentValues();
            v.put(MediaColumns.DISPLAY_NAME, name);
            v.put(MediaColumns.RELATIVE_PATH, parent.equals(root) ? "/" : parent.substring(root.length() + 1) + "/");
            v.put(MediaColumns.DATE_MODIFIED, f.lastModified() / 1000);
            v.put(MediaColumns.DATE_ADDED, f.lastModified() / 1000);
            v.put(MediaColumns.DATE_TAKEN, f.lastModified());
            v.put(MediaColumns.MIME_TYPE, MIME.get(ext));
            v.put(MediaColumns.IS_PENDING, 0);
            v.put(MediaColumns.DATA, f.getAbsolutePath());
            v.put(MediaColumns.TITLE, name.substring(0, name.length() - ext.length() - 1));
            v.put(MediaColumns.SIZE, f.length());
            v.put(KIND, KIND_OF.get(ext));
            db.insert(T, null, v);
        }
    }

    @Override public Cursor query(Uri uri, String[] projection, String sel, String[] args, String sort) {
        int match = MediaStore.getIncludePending(uri) ? MediaStore.MATCH_INCLUDE : MediaStore.MATCH_DEFAULT;
        return query(uri, projection, sel, args, sort, match);
    }
    @Override public Cursor query(Uri uri, String[] projection, Bundle q, CancellationSignal signal) {
        if (q == null) return query(uri, projection, null, null, null);
        int match = q.getInt(MediaStore.QUERY_ARG_MATCH_PENDING,
                MediaStore.getIncludePending(uri) ? MediaStore.MATCH_INCLUDE : MediaStore.MATCH_DEFAULT);
        return query(uri, projection, q.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                q.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), q.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER), match);
    }
    private Cursor query(Uri uri, String[] projection, String sel, String[] selArgs, String sort, int matchPending) {
        sync();
        String pending = isItem(uri) || matchPending == MediaStore.MATCH_INCLUDE ? null
                : MediaColumns.IS_PENDING + (matchPending == MediaStore.MATCH_ONLY ? " = 1" : " = 0");
        List<String> args = new ArrayList<>();
        String w = where(uri, sel, selArgs, pending, args);
        Cursor c = helper.getReadableDatabase().query(T, projection, w, args.toArray(new String[0]), null, null, sort);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override public synchronized Uri insert(Uri uri, ContentValues in) {
        int kind = kind(uri);
        if (isItem(uri)) throw new IllegalArgumentException("Insert into a collection, not " + uri);
        ContentValues v = new ContentValues(in);
        String name = v.containsKey(MediaColumns.DISPLAY_NAME) ? v.getAsString(MediaColumns.DISPLAY_NAME) : "untitled";
        String mime = v.getAsString(MediaColumns.MIME_TYPE);
        if (!MIME.containsKey(ext(name)) && mime != null) {   // as Android does, add the extension the mime type implies
            for (Map.Entry<String, String> e : MIME.entrySet()) if (e.getValue().equals(mime)) { name += "." + e.getKey(); break; }
        }
        String rel = v.getAsString(MediaColumns.RELATIVE_PATH);
        if (rel == null || rel.isEmpty()) rel = kind == 1 ? "Pictures" : kind == 2 ? "Music" : "Movies";
        rel = rel.replaceAll("^/+", "");
        if (!rel.endsWith("/")) rel += "/";
        File dir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile(), rel);
        File f = new File(dir, name);
        String base = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name, dotExt = name.substring(base.length());
        for (int n = 1; f.exists(); n++) f = new File(dir, base + " (" + n + ")" + dotExt);
        try {
            dir.mkdirs();
            if (!f.createNewFile()) return null;
        } catch (IOException e) {
            return null;
        }
        long now = System.currentTimeMillis();
        v.put(MediaColumns.DISPLAY_NAME, f.getName());
        v.put(MediaColumns.RELATIVE_PATH, rel);
        v.put(MediaColumns.DATA, f.getAbsolutePath());
        v.put(KIND, kind);
        v.put(MediaColumns.SIZE, 0);
        v.put(MediaColumns.DATE_MODIFIED, now / 1000);
        if (mime == null) v.put(MediaColumns.MIME_TYPE, MIME.get(ext(f.getName())));
        if (!v.containsKey(MediaColumns.TITLE)) v.put(MediaColumns.TITLE, base);
        if (!v.containsKey(MediaColumns.DATE_ADDED)) v.put(MediaColumns.DATE_ADDED, now / 1000);
        if (!v.containsKey(MediaColumns.IS_PENDING)) v.put(MediaColumns.IS_PENDING, 0);
        long id = helper.getWritableDatabase().insertOrThrow(T, null, v);
        Uri item = ContentUris.withAppendedId(uri, id);
        getContext().getContentResolver().notifyChange(item, null);
        return item;
    }

    @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path = null;
        if (isItem(uri)) {
            List<String> args = new ArrayList<>();
            String w = where(uri, null, null, null, args);
            try (Cursor c = helper.getReadableDatabase().query(T, new String[] {MediaColumns.DATA}, w, args.toArray(new String[0]), null, null, null)) {
                if (c.moveToFirst()) path = c.getString(0);
            }
        }
        if (path == null) throw new FileNotFoundException("No media item at " + uri);
        return new HostFileDescriptor(ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode)));
    }

    /** Closes its file through a stream taken at open: Robolectric's own close needs java.io opened to reflection. */
    private static final class HostFileDescriptor extends ParcelFileDescriptor {
        private final FileInputStream closer;
        HostFileDescriptor(ParcelFileDescriptor opened) { super(opened); closer = new FileInputStream(opened.getFileDescriptor()); }
        @Override public void close() throws IOException { closer.close(); }
    }

    @Override public int update(Uri uri, ContentValues values, String sel, String[] selArgs) {
        List<String> args = new ArrayList<>();
        String w = where(uri, sel, selArgs, null, args);
        int n = helper.getWritableDatabase().update(T, values, w, args.toArray(new String[0]));
        if (n > 0) getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    @Override public synchronized int delete(Uri uri, String sel, String[] selArgs) {
        List<String> args = new ArrayList<>();
        String w = where(uri, sel, selArgs, null, args);
        SQLiteDatabase db = helper.getWritableDatabase();
        try (Cursor c = db.query(T, new String[] {MediaColumns.DATA}, w, args.toArray(new String[0]), null, null, null)) {
            while (c.moveToNext()) new File(c.getString(0)).delete();
        }
        int n = db.delete(T, w, args.toArray(new String[0]));
        if (n > 0) getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    @Override public String getType(Uri uri) {
        if (!isItem(uri)) return null;
        List<String> args = new ArrayList<>();
        String w = where(uri, null, null, null, args);
        try (Cursor c = helper.getReadableDatabase().query(T, new String[] {MediaColumns.MIME_TYPE}, w, args.toArray(new String[0]), null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
