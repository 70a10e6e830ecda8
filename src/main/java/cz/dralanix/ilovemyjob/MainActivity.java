/*
 * Builds a screen with one button for each entry in the static hlasky list. Each button plays that
 * entry's raw sound through Audio, then raises its count and saves it. On creation, every count is
 * loaded from Preferences by list index. Each button carries that same index as its tag, so the
 * click handler can find its entry and save the count back under the same key. Two other views
 * open AchievementsActivity or an about dialog showing the package version name. Because saved
 * counts are keyed by list position, reordering or inserting entries would attach stored counts to
 * different entries.
 */
package cz.dralanix.ilovemyjob;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cz.dralanix.ilovemyjob.utils.Audio;
import cz.dralanix.ilovemyjob.utils.FlowLayout;

import java.util.ArrayList;

public class MainActivity extends Activity implements View.OnClickListener {
	private Context mContext;
	private FlowLayout mButtons;
	/**
	 * Static and shared by every instance of the activity; an entry's position is its preference
	 * key, so the order must stay fixed.
	 */
	public static ArrayList<Hlaska> hlasky = new ArrayList<Hlaska>();
	private LayoutInflater li;
	static {
		hlasky.add(new Hlaska("Ani za kokot vole!", R.raw.ani_za_kokot_vole, 0));
		hlasky.add(new Hlaska("Do piče!", R.raw.do_pice, 0));
		hlasky.add(new Hlaska("Hajzli jedni!", R.raw.hajzli_jedni, 0));
		hlasky.add(new Hlaska("Hoši, toto je neuvěřitelné!", R.raw.hosi_to_je_neuveritelne, 0));
		hlasky.add(new Hlaska("Já se z toho musím pojebat!", R.raw.ja_se_z_toho_musim_pojebat, 0));
		hlasky.add(new Hlaska("Já to mrdám!", R.raw.ja_to_mrdam, 0));
		hlasky.add(new Hlaska("Jedinou pičovinku!", R.raw.jedinou_picovinku, 0));
		hlasky.add(new Hlaska("Jedu do piči!", R.raw.jedu_do_pici_stadyma, 0));
		hlasky.add(new Hlaska("KURVA!", R.raw.kurva, 0));
		hlasky.add(new Hlaska("To není možné!", R.raw.kurva_do_pice_to_neni_mozne, 0));
		hlasky.add(new Hlaska("Nebudu to dělat!", R.raw.nebudu_to_delat, 0));
		hlasky.add(new Hlaska("Past vedle pasti!", R.raw.past_vedle_pasti_pico, 0));
		hlasky.add(new Hlaska("To je nemožné!", R.raw.to_je_pico_nemozne, 0));
		hlasky.add(new Hlaska("To není normální", R.raw.to_neni_normalni_kurva, 0));
		hlasky.add(new Hlaska("To sou nervy ty pičo!", R.raw.to_sou_nervy_ty_pico, 0));
		hlasky.add(new Hlaska("Abys mohl toto!", R.raw.abych_mohl_toto, 0));
		hlasky.add(new Hlaska("Ani očko nenasadíš!", R.raw.ani_ocko_nenasadis, 0));
		hlasky.add(new Hlaska("Banální věc!", R.raw.banalni_vec, 0));
		hlasky.add(new Hlaska("Já to nejdu dělat!", R.raw.ja_to_nejdu_delat, 0));
		hlasky.add(new Hlaska("Kurva už!", R.raw.kurva_uz, 0));
		hlasky.add(new Hlaska("Ne, nenasadíš ho!", R.raw.ne_nenasadis_ho, 0));
		hlasky.add(new Hlaska("Největší blbec na zeměkouli!", R.raw.nejvetsi_blbec_na_zemekouli, 0));
		hlasky.add(new Hlaska("Nenasadím!", R.raw.nenasadim, 0));
		hlasky.add(new Hlaska("Nerešitelný problém hoši!", R.raw.neresitelny_problem_hosi, 0));
		hlasky.add(new Hlaska("Nevím jak!", R.raw.nevim_jak, 0));
		hlasky.add(new Hlaska("Okamžitě zabít ty kurvy!", R.raw.okamzite_zabit_ty_kurvy, 0));
		hlasky.add(new Hlaska("Počkej kámo!", R.raw.pockej_kamo, 0));
		hlasky.add(new Hlaska("Tady musíš všechno rozdělat!", R.raw.tady_musis_vsechno_rozdelat, 0));
		hlasky.add(new Hlaska("Tuto piču potrebuju utáhnout!", R.raw.tuto_picu_potrebuju_utahnout, 0));
		hlasky.add(new Hlaska("Zasrané, zamrdané!", R.raw.zasrane_zamrdane, 0));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		mContext = this;
		mButtons = findViewById(R.id.buttons);
		li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		findViewById(R.id.about).setOnClickListener(this);
		findViewById(R.id.achievements).setOnClickListener(this);

		// Reloads each pocet from preferences, overwriting any in-memory value left in the static
		// list by an earlier instance.
		for (int i=0;i<hlasky.size();i++) {
			Hlaska h = hlasky.get(i);
			h.pocet = Preferences.getHlaskaCount(this, i);
			// Passing mButtons as the parent with attachToRoot false gives the view layout params
			// from FlowLayout without attaching it; addView below attaches it.
			View v = li.inflate(R.layout.button_hlaska, mButtons, false);
			TextView b = v.findViewById(R.id.button);
			b.setText(h.name);
			// The tag links the button to its list entry, for example the third button gets tag 2;
			// buttonClick reads it back.
			b.setTag(i);
			b.setOnClickListener(buttonClick);
			mButtons.addView(v);
		}
	}
	
	View.OnClickListener buttonClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag holds a boxed Integer, so turning it into a string and parsing it back gives
			// the index, for example 2 selects hlasky.get(2).
			int tag = Integer.parseInt(v.getTag().toString());
			Audio.play(mContext,hlasky.get(tag).resource);
			// The count is raised and written straight away, so it survives the activity being
			// destroyed and rebuilt.
			Hlaska h = hlasky.get(tag);
			// zvetsi pocet
			h.pocet++;
			// preference
			Preferences.setHlaskaCount(mContext, tag, h.pocet);
		}
	};

	@Override
	public void onClick(View v) {
		// Handles only the two views registered in onCreate; any other id falls through and does
		// nothing.
		if (v.getId()==R.id.achievements){
			Intent i = new Intent(this, AchievementsActivity.class);
			startActivity(i);
			return;
		}
		if (v.getId()==R.id.about){
			 // Get the layout inflater
			LayoutInflater inflater = getLayoutInflater();
			// Inflated with a null parent because the AlertDialog supplies the container once
			// setView is called.
			View layout = inflater.inflate(R.layout.about, null);
			View title = inflater.inflate(R.layout.about_title, null);
			
			// If the package lookup throws NameNotFoundException, the version view keeps its
			// layout text and the dialog still opens.
			try {
				((TextView)title.findViewById(R.id.version)).setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			
			// Use the Builder class for convenient dialog construction
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCustomTitle(title)
			       .setView(layout)
			       .setCancelable(true)
			       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			        	   // Closes the dialog; setCancelable(true) also lets the back key close
			        	   // it.
			        	   dialog.dismiss();
			           }
			       });
			// Create the AlertDialog object and show it
			AlertDialog a = builder.create();
			a.show();

			return;
		}
	}
}
