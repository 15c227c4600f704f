// Stand-in for the rating library's rate dialog (not served, obfuscated name kept): asks for a
// rating with Rate (opens this app's store page), Later, and Never (never asks again).
package c.e.a.a;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class b_2 extends b.l.b.l {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = getActivity();
        f0 = new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate", (dialog, which) -> context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context.getPackageName()))))
                .setNeutralButton("Later", null)
                .setNegativeButton("Never", (dialog, which) -> context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
                        .edit().putBoolean("never_ask_key", true).apply())
                .create();
        return f0;
    }
}
