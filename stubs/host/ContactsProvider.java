// Host stand-in for Android's contacts store, used only because Robolectric's Android has none.
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Authority "com.android.contacts": raw_contacts (_id, contact_id, display_name, deleted) and deleted_contacts
 * (contact_id, contact_deleted_timestamp), each as a collection uri and as .../<id>. Query
 * parameters such as caller_is_syncadapter are ignored.
 */
public class ContactsProvider extends ContentProvider {
    private static final String RAW = "raw_contacts", DELETED = "deleted_contacts";
    private SQLiteOpenHelper helper;

    @Override public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) { // in-memory database
            @Override public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, display_name TEXT,"
                        + " deleted INTEGER NOT NULL DEFAULT 0)");
                db.execSQL("CREATE TABLE deleted_contacts (contact_id INTEGER, contact_deleted_timestamp INTEGER)");
            }
            @Override public void onUpgrade(SQLiteDatabase db, int from, int to) { }
        };
        return true;
    }

    private static String table(Uri uri) {
        List<String> s = uri.getPathSegments();
        if (!s.isEmpty() && s.size() <= 2 && (RAW.equals(s.get(0)) || DELETED.equals(s.get(0)))) return s.get(0);
        throw new IllegalArgumentException("Unknown uri " + uri);
    }
    private static String idColumn(String table) { return RAW.equals(table) ? "_id" : "contact_id"; }

    /** The item id condition (for .../<id>), then the caller's own selection; args in the same order. */
    private static String where(Uri uri, String sel, String[] selArgs, List<String> args) {
        String w = null;
        if (uri.getPathSegments().size() == 2) {
            w = idColumn(table(uri)) + " = ?";
            args.add(String.valueOf(ContentUris.parseId(uri)));
        }
        if (sel != null && !sel.trim().isEmpty()) {
            w = (w == null ? "" : w + " AND ") + "(" + sel + ")";
            if (selArgs != null) args.addAll(Arrays.asList(selArgs));
        }
        return w;
    }

    @Override public Cursor query(Uri uri, String[] projection, String sel, String[] selArgs, String sort) {
        List<String> args = new ArrayList<>();
        String w = where(uri, sel, selArgs, args);
        Cursor c = helper.getReadableDatabase().query(table(uri), projection, w, args.toArray(new String[0]), null, null, sort);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        if (uri.getPathSegments().size() != 1) throw new IllegalArgumentException("Insert into a collection, not " + uri);
        long row = helper.getWritableDatabase().insertOrThrow(table, null, values);
        // When a raw contact is inserted, Android aggregates it and sets its contact_id; this stub
        // keeps only the contact_id the caller supplies, possibly none.
        Long id = RAW.equals(table) ? Long.valueOf(row) : values.getAsLong("contact_id");
        Uri item = ContentUris.withAppendedId(uri, id == null ? row : id);
        getContext().getContentResolver().notifyChange(item, null);
        return item;
    }

    @Override public int update(Uri uri, ContentValues values, String sel, String[] selArgs) {
        // The Android contacts provider applies updates; this stub throws on every update.
        throw new UnsupportedOperationException("The app changes no contacts");
    }

    @Override public int delete(Uri uri, String sel, String[] selArgs) {
        // The Android contacts provider deletes matching contacts; this stub throws on every
        // delete.
        throw new UnsupportedOperationException("The app deletes no contacts");
    }

    @Override public String getType(Uri uri) {
        // Gives null for every uri, whereas the Android contacts provider reports a MIME type for
        // its contact uris.
        return null;
    }
}
