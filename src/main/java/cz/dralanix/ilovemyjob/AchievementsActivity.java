/*
 * Lists every entry of MainActivity.hlasky with its pocet and lets the user zero all counts after
 * a confirmation dialog. The adapter wraps the shared static list itself rather than a copy, so
 * the rows show whatever pocet values the phrase objects hold when they are bound. Confirming
 * writes zero both to each object and to Preferences, then tells the adapter to rebind. The home
 * button only finishes the activity.
 */
package cz.dralanix.ilovemyjob;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class AchievementsActivity extends Activity implements View.OnClickListener {
	/**
	 * Kept as a field so the dialog's positive handler can ask it to rebind after the counts
	 * change.
	 */
	private ArrayAdapter<Hlaska> mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.achievements);

		// One row per entry of MainActivity.hlasky: its name and play count.
		mAdapter = new ArrayAdapter<Hlaska>(this, R.layout.achievement_item, MainActivity.hlasky) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses the row the ListView hands back when it has one and inflates only when it
				// is null; attachToRoot is false because the ListView adds the row itself.
				View v = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.achievement_item, parent, false);
				Hlaska h = getItem(position);
				((TextView)v.findViewById(R.id.title)).setText(h.name);
				((TextView)v.findViewById(R.id.state)).setText(String.valueOf(h.pocet));
				return v;
			}
		};
		((ListView)findViewById(R.id.list)).setAdapter(mAdapter);

		findViewById(R.id.home).setOnClickListener(this);
		findViewById(R.id.delete).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.home){
			finish();
			return;
		}
		if (v.getId()==R.id.delete){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.dialog_text)
			       .setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			        	   // vynuluj pocty, v pameti i v preferencich
			        	   for (int i=0;i<MainActivity.hlasky.size();i++) {
			        		   MainActivity.hlasky.get(i).pocet = 0;
			        		   Preferences.setHlaskaCount(AchievementsActivity.this, i, 0);
			        	   }
			        	   // Without this the visible rows keep their old numbers until they
			        	   // happen to be rebound.
			        	   mAdapter.notifyDataSetChanged();
			           }
			       })
			       .setNegativeButton(R.string.dialog_no, null);
			builder.create().show();
		}
	}
}
