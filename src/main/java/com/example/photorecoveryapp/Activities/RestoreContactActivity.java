/*
 * Looks up deleted contacts and writes their ids, names and timestamps to the log without showing
 * anything on screen. When READ_CONTACTS is already granted, onCreate queries raw contacts flagged
 * as deleted. Otherwise it requests the permission and returns. After a grant,
 * onRequestPermissionsResult runs a different lookup: it collects contact ids from the
 * deleted-contacts table into stringList, then queries RawContacts for each id to log a display
 * name. Each cursor is closed through CloseableKt.closeFinally on both the normal and the failing
 * path.
 */
package com.example.photorecoveryapp.Activities;

import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import kotlin.io.CloseableKt;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import mobiledatarecoveryappphone.alldiskdrilldatarecoverysoftware.R;

public final class RestoreContactActivity extends AppCompatActivity {
    /**
     * Request code 1 ties the permission request made in onCreate to the check in
     * onRequestPermissionsResult.
     */
    public final int permissionRequestCode = 1;
    /**
     * Ids are appended here as strings and parsed back to long before each per-id query.
     */
    public final ArrayList<String> stringList;

    public RestoreContactActivity() {
        this.stringList = new ArrayList<>();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_restore_contact);
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_CONTACTS"}, this.permissionRequestCode);
            return;
        }
        // The query selects only raw contacts whose deleted column equals 1, sorted by display
        // name in ascending order.
        Cursor query2 = getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, new String[]{"_id", "display_name", "deleted"}, "deleted = 1", null, "display_name ASC");
        if (query2 != null) {
            try {
                while (query2.moveToNext()) {
                    long j = query2.getLong(query2.getColumnIndex("_id"));
                    String string = query2.getString(query2.getColumnIndex("display_name"));
                    Log.e("id", String.valueOf(j));
                    Log.e("displayName", String.valueOf(string));
                }
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(query2, th);
                }
            }
            CloseableKt.closeFinally(query2, null);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            // An empty grantResults array, which Android returns when the request is cancelled,
            // counts as denied.
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Rows come back newest deletion first, ordered by contact_deleted_timestamp
                // descending.
                Cursor query = getContentResolver().query(ContactsContract.DeletedContacts.CONTENT_URI, new String[]{"contact_id", "contact_deleted_timestamp"}, null, null, "contact_deleted_timestamp DESC");
                if (query != null) {
                    try {
                        while (query.moveToNext()) {
                            long j = query.getLong(query.getColumnIndex("contact_id"));
                            stringList.add(String.valueOf(j));
                            long j2 = query.getLong(query.getColumnIndex("contact_deleted_timestamp"));
                            Log.e("contactId", String.valueOf(j));
                            Log.e("timeSpam", String.valueOf(j2));
                        }
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            CloseableKt.closeFinally(query, th);
                        }
                    }
                    CloseableKt.closeFinally(query, null);
                }
                if (!stringList.isEmpty()) {
                    int size = stringList.size();
                    for (int i3 = 0; i3 < size; i3++) {
                        long parseLong = Long.parseLong(stringList.get(i3));
                        // The query URI carries caller_is_syncadapter=true and is rebuilt for
                        // every id in the loop.
                        Uri build = ContactsContract.RawContacts.CONTENT_URI.buildUpon().appendQueryParameter("caller_is_syncadapter", "true").build();
                        Cursor query3 = getContentResolver().query(build, null, "contact_id = ?", new String[]{String.valueOf(parseLong)}, null);
                        if (query3 != null) {
                            try {
                                // moveToFirst returns false when no raw contact matches the id,
                                // and then nothing is logged; otherwise only the first match's
                                // name is logged.
                                if (query3.moveToFirst()) {
                                    String string = query3.getString(query3.getColumnIndex("display_name"));
                                    Log.e("contactId", String.valueOf(parseLong));
                                    Log.e("displayName", String.valueOf(string));
                                }
                            } catch (Throwable th2) {
                                try {
                                    throw th2;
                                } finally {
                                    CloseableKt.closeFinally(query3, th2);
                                }
                            }
                            CloseableKt.closeFinally(query3, null);
                        }
                    }
                }
            }
        }
    }
}
