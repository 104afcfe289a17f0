/*
 * Finds videos in the shared video store whose file path contains musicallyy and shows them in a
 * list built by GridViewAdapter. Tapping a row opens SecondVideoPlayPlayerActivity with that
 * video's path and display name. The paths and names are also copied into public static lists,
 * which are cleared on each creation. A progress dialog is shown for a fixed 1.5 seconds,
 * regardless of how long the query takes.
 */
package com.dordevex.url.tiktok.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dordevex.url.tiktok.R;
import com.dordevex.url.tiktok.ui.home.adapter.GridViewAdapter;
import com.dordevex.url.tiktok.utils.ExpandableHeightListView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("deprecation")
public class SecondSecondActivity extends AppCompatActivity {

    public final String TAG = SecondSecondActivity.class.getSimpleName();

    /**
     * Static record of the last tapped row position; it is not reset when the activity is created
     * again.
     */
    public static int pos;
    static GridViewAdapter adapter;

    /**
     * Together with fileNameList1, it is cleared and refilled on each onCreate, so it reflects
     * only the latest query.
     */
    public static ArrayList<String> pathArrList1 = new ArrayList<>();

    public static ArrayList<String> fileNameList1 = new ArrayList<>();
    Uri uri;
    Cursor cursor;


    RelativeLayout rrheader;

    private LinearLayout adView;

    private LinearLayout adView1;

    private ExpandableHeightListView mListView;

    /**
     * The list and its siblings below (sizelist, idlist, fileNameList, pathArrList) are parallel:
     * index i in each belongs to the same video row.
     */
    private ArrayList<String> durationlist = new ArrayList<>();
    ArrayList<String> fileNameList = new ArrayList<>();
    int flag=0;
    final ArrayList<String> idlist = new ArrayList<>();
    ArrayList<Integer> listpos = new ArrayList<>();
    EditText edtSearch;

    ArrayList<String> pathArrList = new ArrayList<>();
    private static final int REQUEST_CODE = 1234;

    private ArrayList<String> sizelist = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_main2);

        mListView = findViewById(R.id.PhoneVideoList);
        rrheader = findViewById(R.id.rrheader);
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Please wait..");
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.show();
        // The TimerTask runs on the Timer's own thread after 1500 ms; the dismissal is tied to
        // this delay, not to the query finishing.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                dialog.dismiss();
                invalidateOptionsMenu();
            }
        }, 1500);
        uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        pathArrList1.clear();
        fileNameList1.clear();
        // The projection order _ID, DATA, DISPLAY_NAME, SIZE, DURATION fixes the cursor column
        // indexes 0 to 4 read below. The LIKE pattern with % on both sides matches any path
        // containing musicallyy, and the null sort order leaves ordering to the provider.
        cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION}, MediaStore.Video.Media.DATA +
                        " like ? ",

                new String[]{"%musicallyy%"},

                null,
                null);


        if (cursor != null){
            // Each row is appended to all five lists at once, which keeps them aligned. A new
            // adapter is built per row over the same growing lists; for example, with 3 rows, 3
            // adapters are built and the last one shows all three.
            while (cursor.moveToNext()) {

                idlist.add(cursor.getString(0));
                pathArrList.add(cursor.getString(1));
                fileNameList.add(cursor.getString(2));
                sizelist.add(cursor.getString(3));
                durationlist.add(cursor.getString(4));
                adapter = new GridViewAdapter(SecondSecondActivity.this, pathArrList, fileNameList, sizelist, idlist, durationlist);
                mListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            cursor.close();
        }

        // Copied after the loop; because both static lists were cleared above, entries from an
        // earlier creation are not duplicated.
        pathArrList1.addAll(pathArrList);
        fileNameList1.addAll(fileNameList);


        // The nodata view is displayed while the adapter is missing or empty, for example when no
        // path matched.
        mListView.setEmptyView(findViewById(R.id.nodata));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position indexes pathArrList and fileNameList directly, since the adapter
                // was built from these same lists in the same order.
                pos = position;
                Intent i = new Intent(SecondSecondActivity.this, SecondVideoPlayPlayerActivity.class);
                i.putExtra("ImagesContract.URL", pathArrList.get(position));
                i.putExtra("videofilename1", fileNameList.get(position));
                startActivity(i);

            }
        });



        // Returns false, so the long press is not marked as consumed.
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(SecondSecondActivity.this,"dfgdfgdsfg",Toast.LENGTH_LONG).show();
                return false;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for REQUEST_CODE 1234 is handled. The first recognized phrase
        // is put into edtSearch, and an empty result list changes nothing.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {

            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (!matches.isEmpty()) {
                edtSearch.setText(matches.get(0));

            }
        }
        // The superclass is called after handling, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
