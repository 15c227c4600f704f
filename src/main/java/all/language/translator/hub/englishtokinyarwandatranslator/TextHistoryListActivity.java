/*
 * Lists saved translations from the "translator" table, newest first, and lets the user open one
 * entry, delete one, or delete all. loadHistory reads every row into a HistoryItem and publishes
 * the list as TranslationState.historyItems. It then builds a new HistoryAdapter over that same
 * list, so list positions index straight into the shared list. Tapping a row copies its fields
 * into TranslationState and opens TextHistoryActivity, which reads them. Each delete path removes
 * rows and then calls loadHistory to rebuild the list and its adapter.
 */
package all.language.translator.hub.englishtokinyarwandatranslator;

import app.translate.HistoryItem;
import app.translate.TranslationDatabase;
import app.translate.TranslationState;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class TextHistoryListActivity extends AppCompatActivity {

    public ListView historyList;
    public TranslationDatabase historyDb;
    public TextView noDataView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_history_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        historyDb = new TranslationDatabase(TextHistoryListActivity.this);
        historyList = findViewById(R.id.history_list);
        noDataView = findViewById(R.id.no_data);

        // Starts in the empty state; loadHistory switches to the list when the query returns rows.
        noDataView.setVisibility(View.VISIBLE);
        historyList.setVisibility(View.GONE);

        loadHistory();
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is the row position, which matches the index in TranslationState.historyItems
                // because the adapter was built over that list in the same order.
                TranslationState.historySourceText = TranslationState.historyItems.get(i).sourceText;
                TranslationState.historyTargetText = TranslationState.historyItems.get(i).targetText;
                TranslationState.sourceLanguage = TranslationState.historyItems.get(i).sourceLanguage;
                TranslationState.targetLanguage = TranslationState.historyItems.get(i).targetLanguage;
                TranslationState.sourceSpeakLanguage = TranslationState.historyItems.get(i).sourceSpeakLanguage;
                // All six fields must be set before TextHistoryActivity starts, since its onCreate
                // reads them.
                TranslationState.targetSpeakLanguage = TranslationState.historyItems.get(i).targetSpeakLanguage;



                Intent intent = new Intent(TextHistoryListActivity.this, TextHistoryActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.history_list_menu, menu);
        return true;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // loadHistory rebuilds everything from the database each time, so the calls from onCreate,
        // onRestart and onResume all end with the same list.
        loadHistory();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs after onCreate and after onRestart, so returning from another screen
        // always shows the current rows.
        loadHistory();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The table is cleared only after YES in the confirmation dialog; NO just cancels it.
        if (id == R.id.action_deleteall) {
            b.b.c.g.a_2 alertDialogBuilder = new b.b.c.g.a_2(
                    TextHistoryListActivity.this);
            // set dialog message
            AlertController.b_2 alertParams = alertDialogBuilder.a;
            alertParams.e = getResources().getString(R.string.delete_all_data);
            alertParams.c = R.drawable.baseline_delete_forever_black_24;
            alertParams.k = false;
            alertParams.g = "YES";
            alertParams.h = new DialogInterface.OnClickListener() {
                public void onClick(
                        DialogInterface dialog, int which) {
                    // if this button is clicked, delete all
                    // entries and reload the list
                    dialog.cancel();
                    historyDb.openDatabase();
                    // A null where clause makes SQLiteDatabase.delete remove every row of the
                    // table.
                    historyDb.database.delete("translator", null, null);
                    loadHistory();
                }
            };
            alertParams.i = "NO";
            alertParams.j = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,
                                    int which) {
                    // if this button is clicked, just close
                    // the dialog box and do nothing
                    dialog.cancel();
                }
            };

            // create alert dialog
            b.b.c.g alertDialog = alertDialogBuilder.a();

            // show it
            alertDialog.show();
        } else if (id == android.R.id.home) {
            // Up returns to MainActivity with CLEAR_TOP, finishing the screens above it in the
            // task.
            Intent intent = new Intent(TextHistoryListActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);

    }

    @SuppressLint("Recycle")
    public final void loadHistory() {
        // The shared list is replaced by an empty one before the query, so it holds no items
        // during the load; it is replaced again with the filled list at the end.
        TranslationState.historyItems = new ArrayList<HistoryItem>();
        ArrayList<HistoryItem> items = new ArrayList<>();
        // A new helper for "MY_DATABASE", version 2, is created on each load and closed at the
        // end, so no connection stays open between loads.
        historyDb.dbHelper = historyDb.new DatabaseHelper(historyDb.context, "MY_DATABASE", null, 2);
        historyDb.database = historyDb.dbHelper.getReadableDatabase();

        // get all saved translations, newest first
        Cursor cursor = historyDb.database
                .rawQuery("select * from translator ORDER BY created_at DESC", null);
        cursor.moveToFirst();
        // With zero rows the empty-state view is shown and items stays empty, so the adapter
        // reports a count of 0.
        if (cursor.getCount() > 0) {
            noDataView.setVisibility(View.GONE);
            historyList.setVisibility(View.VISIBLE);

            // moveToFirst above and moveToNext at the end of each pass walk the cursor once per
            // row, and each stored string is trimmed before use.
            for (int i = 0; i < cursor.getCount(); i++) {
                HistoryItem item = new HistoryItem();
                item.id = cursor.getString(cursor.getColumnIndex("_id")).trim();
                item.sourceText = cursor.getString(cursor.getColumnIndex("strlang1")).trim();
                item.targetText = cursor.getString(cursor.getColumnIndex("strlang2")).trim();
                item.sourceLanguage = cursor.getString(cursor.getColumnIndex("taglang1")).trim();
                item.targetLanguage = cursor.getString(cursor.getColumnIndex("taglang2")).trim();
                item.sourceSpeakLanguage = cursor.getString(cursor.getColumnIndex("speaklang1")).trim();
                item.targetSpeakLanguage = cursor.getString(cursor.getColumnIndex("speaklang2")).trim();
                item.createdAt = cursor.getString(cursor.getColumnIndex("created_at")).trim();
                cursor.getString(cursor.getColumnIndex("fav")).trim();
                items.add(item);
                cursor.moveToNext();
            }
        } else {
            noDataView.setVisibility(View.VISIBLE);
            historyList.setVisibility(View.GONE);
        }
        cursor.close();
        historyDb.dbHelper.close();

        TranslationState.historyItems = items;
        // A new adapter is set on every load, so its rows and their delete listeners always match
        // the latest items.
        HistoryAdapter adapter = new HistoryAdapter(TextHistoryListActivity.this, TranslationState.historyItems);
        historyList.setAdapter(adapter);
    }

    /**
     * Binds HistoryItem entries to rows of the text_history_item layout. Row taps are resolved
     * through TranslationState.historyItems by position, not through getItem or getItemId.
     */
    public class HistoryAdapter extends BaseAdapter {
        public final Context context;
        public final ArrayList<HistoryItem> items;

        /**
         * Keeps the adapter and the row position from when the row was bound; a click opens a
         * confirmation dialog whose YES button is a ConfirmDeleteListener wrapping this listener.
         */
        public class DeleteClickListener implements View.OnClickListener {
            private final int position;
            private final HistoryAdapter adapter;

            public DeleteClickListener(HistoryAdapter adapter, int position) {
                this.adapter = adapter;
                this.position = position;
            }

            @Override
            public void onClick(View view) {
                // The adapter's context is this activity, passed in loadHistory, so the dialog
                // opens over the list.
                b.b.c.g.a_2 alertDialogBuilder = new b.b.c.g.a_2(context);
                // set dialog message
                AlertController.b_2 alertParams = alertDialogBuilder.a;
                alertParams.e = context.getResources().getString(R.string.delete_dialog_title);
                alertParams.c = R.drawable.baseline_delete_forever_black_24;
                alertParams.k = false;
                alertParams.g = "YES";
                alertParams.h = new ConfirmDeleteListener(this);
                alertParams.i = "NO";
                alertParams.j = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                            // if this button is clicked, just close
                            // the dialog box and do nothing
                            dialog.cancel();
                    }
                };

                // create alert dialog
                b.b.c.g alertDialog = alertDialogBuilder.a();

                // show it
                alertDialog.show();
            }

            /**
             * Looks up the entry at the stored position in the adapter's items, deletes the row
             * with that _id, and reloads the list.
             */
            public class ConfirmDeleteListener implements DialogInterface.OnClickListener {
                private final DeleteClickListener clickListener;

                public ConfirmDeleteListener(DeleteClickListener clickListener) {
                    this.clickListener = clickListener;
                }

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // if this button is clicked, delete the
                    // selected entry and reload the list
                    dialog.cancel();
                    historyDb.openDatabase();

                    try {
                        // The id is parsed to an int before it goes into the where clause, so only
                        // a number reaches the SQL: an id of "42" gives "_id=42". A non-numeric id
                        // throws NumberFormatException, which is printed, and the row is kept
                        // without a reload.
                        int deleteId = Integer.parseInt(clickListener.adapter.items.get(clickListener.position).id);
                        historyDb.database.delete(
                                "translator",
                                "_id=" + deleteId, null);
                        // Reloading rebuilds the items and the adapter, so the rows below move up
                        // one position and get fresh delete listeners.
                        loadHistory();

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                }
            }
        }


        public HistoryAdapter(Context context, ArrayList<HistoryItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @SuppressLint({"ViewHolder", "InflateParams", "SetTextI18n"})
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View convertView = new View(context);
            if (mLayoutInflater != null) {
                convertView = mLayoutInflater.inflate(R.layout.text_history_item, null);
            }
            TextView sourceText = convertView.findViewById(R.id.source_text);
            TextView targetText = convertView.findViewById(R.id.target_text);
            ImageView delete = convertView.findViewById(R.id.delete);

            TextView createdAt = convertView.findViewById(R.id.created_at);
            TextView lang = convertView.findViewById(R.id.lang);


            // Two newlines after the source text leave blank space under it in the row.
            sourceText.setText(items.get(position).sourceText+"\n\n");
            targetText.setText(items.get(position).targetText);
            lang.setText(items.get(position).sourceLanguage + " --> " +items.get(position).targetLanguage);
            createdAt.setText(items.get(position).createdAt);
            // A new listener for each bound row captures that row's position for the delete
            // dialog.
            delete.setOnClickListener(new DeleteClickListener(HistoryAdapter.this, position));

            return convertView;
        }
    }

}
