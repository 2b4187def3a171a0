/*
 * Shows a two-line list with up to five recently used slots on top, a separator row, and entries
 * below; a tap records the choice and closes the screen. onCreate copies the entries named by the
 * static sk indices into rows 0-4 of the shown table, then builds a SimpleAdapter through
 * createListAdapter and convertToListItems. onListItemClick turns the tapped position into an
 * entry index, stores it in ForegroundService.sil, reorders sk through skupdate, and sets shared
 * fields in ForegroundService and Widget before finishing. Because sk is static, the slot order
 * lasts beyond this activity for as long as the process runs.
 */
package com.obriro;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Mlist extends ListActivity {
	/**
	 * Map keys shared by convertToListItems, which fills them, and createListAdapter, which binds
	 * them to the two text views.
	 */
	private static final String TEXT1 = "text1";
	private static final String TEXT2 = "text2";
	/**
	 * Recently used entry indices, most recent first; index i refers to table row 6+i, so 0 is the
	 * first entry after the separator.
	 */
	static int[] sk = { -1,  -1, -1, -1, -1 };
	/**
	 * The shown table, set to getil_1 in onCreate: rows 0-4 for the slots, row 5 as a separator,
	 * and entries from row 6.
	 */
	static String[][] getil = { { "-", "-" } };

	// -1 Sıkkullanılan listenızde hiç yok demektir. Otomatik üretilir

	final static String[][] getil_1 = {

			{ "Sık Kullanılan 1", "-" },

			{ "Sık Kullanılan 2", "-" },

			{ "Sık Kullanılan 3", "-" },

			{ "Sık Kullanılan 4", "-" },

			{ "Sık Kullanılan 5", "-" },

			{ "------------------------------", "" },

			{ "ADANA", "-" }, 
				{ "ADIYAMAN", "Deniz Örnek - Ece Örnek" },
				{ "AFYON", "-" }, 
				{ "AĞRI", "desteklendi" }, 
				{ "AMASYA", "-" },
				{ "ANKARA", "Kaan ve Selin Örnekoğlu" }, 
				{ "ANTALYA", "-" }, 
				{ "ARTVİN", "desteklendi" }, 
				{ "AYDIN", "-" },
				{ "BALIKESİR", "sponsor.example" }, 
				{ "BİLECİK", "Deneme Eğitim Kurumu" },
				{ "BİNGÖL", "Seyyid Baba Mansur" }, 
				{ "BİTLİS", "-" }, 
				{ "BOLU", "desteklendi" }, 
				{ "BURDUR", "-" },
				{ "BURSA", "Kadri Yolu" }, 
				{ "ÇANAKKALE", "Tarık Örnekçi" }, 
				{ "ÇANKIRI", "Merhum Cem Taslak" }, 
				{ "ÇORUM", "desteklendi" },
				{ "DENİZLİ", "-" }, 
				{ "DİYARBAKIR", "-" }, 
				{ "EDİRNE", "-" }, 
				{ "ELAZIĞ", "Okan Sami Deneme" },
				{ "ERZİNCAN", "Burak Örnekli" }, 
				{ "ERZURUM", "Tuncay Denemeci" }, 
				{ "ESKİŞEHİR", "Erkan Taslakçı" },
				{ "GAZİANTEP", "-" }, 
				{ "GİRESUN", "-" }, 
				{ "GÜMÜŞHANE", "desteklendi" }, 
				{ "HAKKARİ", "-" }, 
				{ "HATAY", "-" },
				{ "ISPARTA", "-" }, 
				{ "İÇEL", "Levent Örneker" }, 
				{ "İSTANBUL", "Serkan Deneyen" }, 
				{ "İZMİR", "Oğuz Örnektaş" },
				{ "KARS", "-" }, 
				{ "KASTAMONU", "-" }, 
				{ "KAYSERİ", "Merhume Nazlı Taslakoğlu" }, 
				{ "KIRKLARELİ", "-" },
				{ "KIRŞEHİR", "-" }, 
				{ "KOCAELİ", "Deneme Ahşap" }, 
				{ "KONYA", "Merhum Volkan Taslakoğlu" },
				{ "KÜTAHYA", "Merhum Kemal Örnekdağ" }, 
				{ "MALATYA", "Derya ve Hakan Denemeli" }, 
				{ "MANİSA", "Örnekgil Ailesi" },
				{ "K.MARAŞ", "Deneme İnşaat" }, 
				{ "MARDİN", "-" }, 
				{ "MUĞLA", "Tolga Nihat Taslakcı" }, 
				{ "MUŞ", "-" },
				{ "NEVŞEHİR", "desteklendi" }, 
				{ "NİĞDE", "-" }, 
				{ "ORDU", "-" }, 
				{ "RİZE", "-" }, 
				{ "SAKARYA", "Cenk Örnekler" }, 
				{ "SAMSUN", "Merhum Ferit Denemeoğlu" }, 
				{ "SİİRT", "-" },
				{ "SİNOP", "-" }, 
				{ "SİVAS", "Taslakgil Ailesi" }, 
				{ "TEKİRDAĞ", "-" }, 
				{ "TOKAT", "-" },
				{ "TRABZON", "Merhum Nuri Örnekler" }, 
				{ "TUNCELİ", "Seyyid Baba Mansur" }, 
				{ "ŞANLIURFA", "-" },
				{ "UŞAK", "desteklendi" }, 
				{ "VAN", "-" }, 
				{ "YOZGAT", "-" }, 
				{ "ZONGULDAK", "Yavuz Kerem Örnekler" },
				{ "AKSARAY", "-" }, 
				{ "BAYBURT", "Taner Ozan Denemecan" }, 
				{ "KARAMAN", "-" }, 
				{ "KIRIKKALE", "Sevgi ve Murat Örnekkaya" },
				{ "BATMAN", "-" }, 
				{ "ŞIRNAK", "desteklendi" }, 
				{ "BARTIN", "-" }, 
				{ "ARDAHAN", "-" }, 
				{ "IĞDIR", "Haluk Necati Örnekkaya" },
				{ "YALOVA", "-" }, 
				{ "KARABÜK", "-" }, 
				{ "KİLİS", "desteklendi" }, 
				{ "OSMANİYE", "-" },
				{ "DÜZCE", "-" }, 
				{ "LEFKOŞA", "desteklendi" }, 
				{ "MAGOSA", "-" }, 
				{ "GÜZELYURT", "-" }, 
				{ "GİRNE", "-" }, 
				{ "DİPKARPAZ", "-" } 
			};

	/**
	 * Second table with the same row layout as getil_1: five slot rows, a separator at row 5,
	 * entries from row 6.
	 */
	final static String[][] getil_2 = {

			{ "Sık Kullanılan 1", "-" },

			{ "Sık Kullanılan 2", "-" },

			{ "Sık Kullanılan 3", "-" },

			{ "Sık Kullanılan 4", "-" },

			{ "Sık Kullanılan 5", "-" },

			{ "------------------------------", "" },

			{ "ADANA", "İmam-ı Rabbani Hazretleri" }, 
				{ "ADIYAMAN", "Gizli" },
				{ "AFYON", "Minik Adımlar Kreşi" }, 
				{ "AĞRI", "-" }, 
				{ "AMASYA", "Gizli" },
				{ "ANKARA", "Kaan ve Selin Örnekoğlu" }, 
				{ "ANTALYA", "Deneme Derneği" }, 
				{ "ARTVİN", "-" }, 
				{ "AYDIN", "Merhum Sinan Taslakçıoğlu" },
				{ "BALIKESİR", "Tarık Örnekçi" }, 
				{ "BİLECİK", "Gizli" }, 
				{ "BİNGÖL", "Seyyid Baba Mansur" }, 
				{ "BİTLİS", "Gizli" }, 
				{ "BOLU", "-" }, 
				{ "BURDUR", "Gizli" },
				{ "BURSA", "Emre Denemegil" }, 
				{ "ÇANAKKALE", "Merhum Rıza Cemal Örnekova" }, 
				{ "ÇANKIRI", "Gizli" }, 
				{ "ÇORUM", "Gül Nevzat Taslakova" },
				{ "DENİZLİ", "Eren ve Pınar Denemetepe" }, 
				{ "DİYARBAKIR", "-" }, 
				{ "EDİRNE", "Gizli" }, 
				{ "ELAZIĞ", "Okan Sami Deneme" },
				{ "ERZİNCAN", "Burak Örnekli" }, 
				{ "ERZURUM", "Tuncay Denemeci" }, 
				{ "ESKİŞEHİR", "Umut Örnekhan" }, 
				{ "GAZİANTEP", "Deniz Örnek-Ece Örnek" }, 
				{ "GİRESUN", "Gizli" },
				{ "GÜMÜŞHANE", "Barış ve Dilek Taslaktepe" }, 
				{ "HAKKARİ", "-" }, 
				{ "HATAY", "Gizli" }, 
				{ "ISPARTA", "-" },
				{ "İÇEL", "Levent Örneker" }, 
				{ "İSTANBUL", "Deneme Yurdu" }, 
				{ "İZMİR", "Derya ve Hakan Denemeli" },
				{ "KARS", "Gizli" }, 
				{ "KASTAMONU", "Orhan Örnekbay" }, 
				{ "KAYSERİ", "Melis Denemebay" }, 
				{ "KIRKLARELİ", "-" },
				{ "KIRŞEHİR", "-" }, 
				{ "KOCAELİ", "@denemeahsap" },
				{ "KONYA", "Merhum Rıza Cemal Örnekova" }, 
				{ "KÜTAHYA", "Merhum Kemal Örnekdağ" },
				{ "MALATYA", "Gizli" }, 
				{ "MANİSA", "Örnekgil Ailesi" }, 
				{ "K.MARAŞ", "Tuna Kaan Taslakbay" }, 
				{ "MARDİN", "-" },
				{ "MUĞLA", "Yiğit Can Örneksoy" }, 
				{ "MUŞ", "Gizli" }, 
				{ "NEVŞEHİR", "Merhum Nail-Sevim Denemesoy" }, 
				{ "NİĞDE", "Gizli" }, 
				{ "ORDU", "Hoca Nedim Taslaksoy" },
				{ "RİZE", "Gizli" }, 
				{ "SAKARYA", "@denemeahsap" }, 
				{ "SAMSUN", "Merhum Turan Örnekalp" }, 
				{ "SİİRT", "Gizli" },
				{ "SİNOP", "-" }, 
				{ "SİVAS", "İlker Denemealp" }, 
				{ "TEKİRDAĞ", "Gizli" }, 
				{ "TOKAT", "Taslakalp Ailesi" },
				{ "TRABZON", "Anıl Örnekova" }, 
				{ "TUNCELİ", "Seyyid Baba Mansur" }, 
				{ "ŞANLIURFA", "Tuna Kaan Taslakbay" }, 
				{ "UŞAK", "Ufuk Denemeer" }, 
				{ "VAN", "Gizli" }, 
				{ "YOZGAT", "Onur Taslaker" }, 
				{ "ZONGULDAK", "Örnek Yayınevi Koray Denemeşen" },
				{ "AKSARAY", "Hacı Nermin & Selçuk Örnekova" }, 
				{ "BAYBURT", "Taner Ozan Denemecan" }, 
				{ "KARAMAN", "Gizli" }, 
				{ "KIRIKKALE", "Sevgi ve Murat Örnekkaya" },
				{ "BATMAN", "-" }, 
				{ "ŞIRNAK", "-" }, 
				{ "BARTIN", "Gizli" }, 
				{ "ARDAHAN", "Gizli" }, 
				{ "IĞDIR", "Zeki Aylin Örnekkaya" }, 
				{ "YALOVA", "-" },
				{ "KARABÜK", "-" }, 
				{ "KİLİS", "Gizli" }, 
				{ "OSMANİYE", "-" }, 
				{ "DÜZCE", "-" },
				{ "LEFKOŞA", "Gizli" }, 
				{ "MAGOSA", "sponsor.example" }, 
				{ "GÜZELYURT", "Doruk Taslakşen" }, 
				{ "GİRNE", "-" },
				{ "DİPKARPAZ", "-" } 	};
	/**
	 * Scratch state for skupdate: the value pushed out of each of slots 0-3 (-1 when nothing was
	 * pushed) and whether the shift is still moving down; reset at the start of every call.
	 */
	int displacedSlot1, displacedSlot2, displacedSlot3,displacedSlot4;
	boolean shifted;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list is the getil_1 table.
		getil = getil_1;

		// getil now refers to the same array as getil_1, so these writes change getil_1's slot
		// rows in place. Each filled slot gets a copy of row 6+sk[i]; for example sk[0]=5 copies
		// row 11 into row 0.
		if (sk[0]!=-1) {
		getil[0][0]=getil[6+sk[0]][0];
		getil[0][1]=getil[6+sk[0]][1];}

		if (sk[1]!=-1) {
		getil[1][0]=getil[6+sk[1]][0];
		getil[1][1]=getil[6+sk[1]][1];}
		
		if (sk[2]!=-1) {
		getil[2][0]=getil[6+sk[2]][0];
		getil[2][1]=getil[6+sk[2]][1];}
		
		if (sk[3]!=-1) {
		getil[3][0]=getil[6+sk[3]][0];
		getil[3][1]=getil[6+sk[3]][1];}
		
		if (sk[4]!=-1) {
		getil[4][0]=getil[6+sk[4]][0];
		getil[4][1]=getil[6+sk[4]][1];}

		setListAdapter(createListAdapter());
		// Keeps focus on the rows themselves so a tap reaches onListItemClick.
		getListView().setItemsCanFocus(false);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Positions 0-4 are slots, 5 is the separator, 6 onward are entries; a slot tap uses the
		// entry index the slot holds, so both branches hand skupdate an entry index, never a
		// screen position.
		if (position < 5) {

			// An empty slot only shows a notice, but the updates below still run and the screen
			// still closes; the same holds for a tap on the separator, which matches neither
			// branch.
			if (sk[position] == -1) {
				Toast.makeText(getApplicationContext(), "Liste otomatik olarak oluşturulur !", Toast.LENGTH_SHORT).show();
			} else {
				ForegroundService.sil = sk[position];

				skupdate(sk[position]);

			}

		} else if (position > 5) {

			// Row 6 is entry 0, so position 11 gives index 5.
			ForegroundService.sil = position - 6;

			skupdate(position - 6);

		}
		
		// Runs after every tap, whichever branch was taken, before the activity finishes.
		ForegroundService.main_settings_save = true;
		Widget.x0 = 0;
		Widget.x1 = 0;
		Widget.x2 = 0;
		Widget.x3 = 0;
		Widget.x4 = 0;
		Widget.x5 = 0;
		QiblaAngle.ilsec();
		
		ForegroundService.ux1=-1;
		ForegroundService.ux2=-1;
		ForegroundService.ux3=true;
		ForegroundService.oneshot=true;
		finish();
	}

	// Moves the selected entry to the front of the recently used list, shifting the others down
	void skupdate(int a) {
		
		// Each slot takes the value pushed out of the slot above it. The shift stops at the slot
		// that held a, which is overwritten so a never appears twice, or at the first empty slot.
		// Example: sk={3,7,2,-1,-1} with a=2 gives {2,3,7,-1,-1}.
		shifted = false;

		displacedSlot1 = -1;
		displacedSlot2 = -1;
		displacedSlot3 = -1;
		displacedSlot4 = -1;

		// If a is already first, displacedSlot1 stays -1 and nothing else changes.
		if (sk[0] != a) {

			displacedSlot1 = sk[0];
			sk[0] = a;
			shifted = true;

		}

		// An empty slot 0 pushes out -1, which ends the shift here: {-1,-1,-1,-1,-1} with a=4
		// becomes {4,-1,-1,-1,-1}.
		if (displacedSlot1 != -1) {

			if (sk[1] != a && shifted) {

				displacedSlot2 = sk[1];
				sk[1] = displacedSlot1;

			} else {

				// Slot 1 held a: overwrite it with the pushed value and stop, leaving
				// displacedSlot2 at -1 so the later steps are skipped.
				sk[1] = displacedSlot1;
				shifted = false;
			}

		}

		if (displacedSlot2 != -1) {

			if (sk[2] != a && shifted) {

				displacedSlot3 = sk[2];
				sk[2] = displacedSlot2;

			} else {

				sk[2] = displacedSlot2;
				shifted = false;
			}

		}

		if (displacedSlot3 != -1) {

			if (sk[3] != a && shifted) {

				displacedSlot4 = sk[3];
				sk[3] = displacedSlot3;

			} else {

				sk[3] = displacedSlot3;
				shifted = false;
			}

		}
		
		// With all five slots filled and a new index, the value from slot 4 is dropped:
		// {1,2,3,4,5} with a=9 gives {9,1,2,3,4}.
		if (displacedSlot4 != -1) {

			if (shifted) {

				sk[4] = displacedSlot4;

			}
		}
	}

	/**
	 * Binds each row map's TEXT1 and TEXT2 values to the two text views of the platform two-line
	 * item layout.
	 */
	private ListAdapter createListAdapter() {
		String[] from = { TEXT1, TEXT2 };
		int[] to = { android.R.id.text1, android.R.id.text2 };
		List<Map<String, String>> data = convertToListItems();
		return new SimpleAdapter(this, data, android.R.layout.simple_list_item_2, from, to);
	}

	/**
	 * Builds one unmodifiable map per table row, in table order, and returns them as an
	 * unmodifiable list.
	 */
	private List<Map<String, String>> convertToListItems() {

		List<Map<String, String>> out = new ArrayList<Map<String, String>>(getil.length);
		for (int i = 0; i < getil.length; i++) {
			final Map<String, String> map = new HashMap<String, String>();

			// Slot rows and the separator show no number. Entries get their 1-based number i-5 as
			// a prefix, zero-padded for rows 6-14 (row 6 shows "01"), plain from row 15 ("10") to
			// row 86 ("81"); rows 87 onward show no number.
			if (i < 6) {

				map.put(TEXT1, getil[i][0]);

			} else if (i < 15) {

				map.put(TEXT1, "0"+ (i-5)+" "+getil[i][0]);

			} else if (i < 87) {

				map.put(TEXT1, (i-5)+" "+getil[i][0]);

			} else {

				map.put(TEXT1, getil[i][0]);

			}

			// The second line is always the row's second column, which is empty for the separator.
			map.put(TEXT2, getil[i][1]);

			out.add(Collections.unmodifiableMap(map));
		}

		return Collections.unmodifiableList(out);
	}

}
