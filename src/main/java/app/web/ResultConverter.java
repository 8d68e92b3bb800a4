/*
 * One stateless class stands in for several callbacks, with kind choosing the behaviour. In apply,
 * kind 1 reads a single long from a cursor, kind 2 turns cursor rows into a list of built objects
 * with base64-decoded bytes, and every other kind serializes its argument into a byte array. The
 * registrar lookup in c uses kind 0 for installations and any other kind for messaging. b reports
 * the app's minimum SDK level as text, and a does nothing.
 */
package app.web;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.util.Base64;

import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class ResultConverter implements v5.b_2, t1.q_2.a_2, r4.f_2.a_2, z3.d_2 {

  // stateless converters/components delegate by a switch
  public final int kind;
  public ResultConverter(int kind) { this.kind = kind; }

    @Override
    public void a() {
        // The exit dialog's no: the dialog closes and nothing else happens.
    }

    @Override
    public Object apply(final Object cursorObj) {
      // The argument's type depends on kind; a value of the wrong type fails with
      // ClassCastException at the cast.
      switch (kind) {
        case 1: {
          final Cursor cursor = (Cursor) cursorObj;
          // Only the first row's first column is read; an empty cursor gives 0L, and a first row
          // holding 7 gives 7L.
          return cursor.moveToNext() ? cursor.getLong(0) : 0L;
        }

        case 2: {
          final Cursor cursor = (Cursor) cursorObj;
          final ArrayList<Object> result = new ArrayList<>();
          // Each row adds one element in cursor order; column 0 is not read here.
          while (cursor.moveToNext()) {
            m1.j_2.a_2 builder = m1.s_2.a();
            builder.b(cursor.getString(1));
            builder.c(w1.a_2.b(cursor.getInt(2)));
            String encoded = cursor.getString(3);  // The base64 string
            // A null column leaves the bytes null rather than empty, and text that is not valid
            // base64 makes decode throw IllegalArgumentException.
            builder.b = encoded == null ? null : Base64.decode(encoded, Base64.DEFAULT);
            result.add(builder.a());
          }
          return result;
        }

      default: {
        final q4.b_2 message = (q4.b_2) cursorObj;
            f4.g_2 serializer = p4.u.a;
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            try {
                // A serializer IOException is ignored, so the bytes written before the failure are
                // returned, possibly none.
                serializer.a(message, stream);
            } catch (IOException e) {
                // Do nothing.
            }
            byte[] bytes = stream.toByteArray();
            return bytes;
      }
      }
    }

    @Override
    public String b(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // With no application info the result is an empty string; a minimum level of 21 gives
        // "21".
        return applicationInfo != null ? String.valueOf(applicationInfo.minSdkVersion) : "";
    }

    @Override
    public Object c(z3.t_2 container) {
      // Kind 0 returns the installations component; every other kind, 1 and 2 included, returns
      // the messaging one.
      switch (kind) {
        case 0: // com.google.firebase.installations
          return FirebaseInstallationsRegistrar.a(container);

        default: // com.google.firebase.messaging
          return FirebaseMessagingRegistrar.a(container);
      }
    }
}
