/*
 * Shows seven non-negative counters that the user can step with paired minus and plus buttons or
 * type in directly, and stores them in the "MyPrefs3a" preferences under keys k0 to k6. onCreate
 * loads the stored values into kazaCounts, copies them into seven EditTexts and wires the buttons.
 * From then on the EditText text, not the array, is the working value. Both the system back
 * gesture and the toolbar arrow end in back(), which parses all seven fields, saves them and
 * closes the screen, or keeps the screen open with a toast if any field is not a number.
 */
package com.obriro;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.obriro.databinding.KazacetelesiBinding;

public class KazaCetelesi extends AppCompatActivity  {

    /**
     * Index i (0 to 6) pairs the preference key "k"+i, the EditText returned by getEditText(i) and
     * the i-th minus/plus button pair; the size of seven is fixed in onCreate.
     */
    private int[] kazaCounts;
    private KazacetelesiBinding binding; //View Binding
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the language chosen through LocaleHelper before any
        // resources load, so the layout and strings inflated in onCreate use that language.
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        kazaCounts=new int[7];
        Window window = getWindow();
        View decorView = window.getDecorView();
        // Get the WindowInsetsController for this window.
        androidx.core.view.WindowInsetsControllerCompat windowInsetsController =
                WindowCompat.getInsetsController(window, decorView);
        // Hide the status bar specifically.
        windowInsetsController.hide(WindowInsetsCompat.Type.statusBars());

        // Initialize View Binding and Set Content View
        binding = KazacetelesiBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // --- START MODERN TOOLBAR SETUP ---
        // Set the MaterialToolbar from the layout as the official Support ActionBar.
        // This enables support for options menus, navigation icons, etc.
        setSupportActionBar(binding.toolbar);

        // Check if the ActionBar exists, then configure the "Home" (Up) button.
        if (getSupportActionBar() != null) {
            // Show the back/up navigation arrow.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // --- END MODERN TOOLBAR SETUP ---

        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, windowInsets) -> {
            // The toolbar gets the status bar height as its top padding. The main layout keeps its
            // own left, top and right padding, and its bottom padding becomes the navigation bar
            // height plus 20 pixels, so a 48 px bar gives 68 px. The insets are returned
            // unconsumed so other views still receive them.
            Insets systemBars_kc = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            binding.toolbar.setPadding(0, systemBars_kc.top, 0, 0);
            binding.mainLayout.setPadding(binding.mainLayout.getPaddingLeft(), binding.mainLayout.getPaddingTop(), binding.mainLayout.getPaddingRight(), systemBars_kc.bottom + 20);
            return windowInsets;
        });


        // Enabled from the start, this callback takes over every back press, so the activity
        // closes only when back() parses and saves successfully.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                back();
            }
        });
        // Missing keys read as 0, so a first launch shows seven zeros.
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs3a", MODE_PRIVATE);
        kazaCounts[0] = sharedPreferences.getInt("k0", 0);
        kazaCounts[1] = sharedPreferences.getInt("k1", 0);
        kazaCounts[2] = sharedPreferences.getInt("k2", 0);
        kazaCounts[3] = sharedPreferences.getInt("k3", 0);
        kazaCounts[4] = sharedPreferences.getInt("k4", 0);
        kazaCounts[5] = sharedPreferences.getInt("k5", 0);
        kazaCounts[6] = sharedPreferences.getInt("k6", 0);
        // setupUI needs kazaCounts filled first, because it copies the array into the fields.
        setupUI();
        setupListeners();

    }

    private void setupUI() {
        // Set initial focus to a specific view instead of an EditText
        binding.mainLayout.requestFocus();

        binding.editText1.setText(String.valueOf(kazaCounts[0]));
        binding.editText1.selectAll();

        binding.editText21.setText(String.valueOf(kazaCounts[1]));
        binding.editText31.setText(String.valueOf(kazaCounts[2]));
        binding.editText41.setText(String.valueOf(kazaCounts[3]));
        binding.editText51.setText(String.valueOf(kazaCounts[4]));
        binding.editText61.setText(String.valueOf(kazaCounts[5]));
        binding.editText71.setText(String.valueOf(kazaCounts[6]));
    }

    private void setupListeners() {
        binding.button1.setOnClickListener(v -> updateValue(0, -1));
        binding.button2.setOnClickListener(v -> updateValue(0, 1));

        binding.button21.setOnClickListener(v -> updateValue(1, -1));
        binding.button22.setOnClickListener(v -> updateValue(1, 1));

        binding.button31.setOnClickListener(v -> updateValue(2, -1));
        binding.button32.setOnClickListener(v -> updateValue(2, 1));

        binding.button41.setOnClickListener(v -> updateValue(3, -1));
        binding.button42.setOnClickListener(v -> updateValue(3, 1));

        binding.button51.setOnClickListener(v -> updateValue(4, -1));
        binding.button52.setOnClickListener(v -> updateValue(4, 1));

        binding.button61.setOnClickListener(v -> updateValue(5, -1));
        binding.button62.setOnClickListener(v -> updateValue(5, 1));

        binding.button71.setOnClickListener(v -> updateValue(6, -1));
        binding.button72.setOnClickListener(v -> updateValue(6, 1));
    }

    /**
     * Steps the counter at index by delta (-1 or +1), starting from whatever the field currently
     * shows, so a typed value becomes the base: text "7" with +1 gives 8 in both the array and the
     * field. A result below zero is dropped, so "0" with -1 changes nothing. Empty or non-numeric
     * text makes parseInt throw, and the field is then reset to 1 for a plus press or to 0 for a
     * minus press.
     */
    private void updateValue(int index, int delta) {
        try {
            int currentValue = Integer.parseInt(getEditText(index).getText().toString());
            // Ensure value doesn't go below 0
            int newValue = currentValue + delta;
            if (newValue >= 0) {
                kazaCounts[index] = newValue;
                getEditText(index).setText(String.valueOf(kazaCounts[index]));
            }
        } catch (NumberFormatException e) {
            // If current text is not a number, reset to 1 if incrementing, or 0 if decrementing
            kazaCounts[index] = (delta > 0) ? 1 : 0;
            getEditText(index).setText(String.valueOf(kazaCounts[index]));
        }
    }

    /**
     * Maps a counter index to its EditText. Only 0 to 6 are valid, and any other index throws
     * IllegalArgumentException; the listeners pass only the fixed indexes 0 to 6.
     */
    private EditText getEditText(int index) {
        switch (index) {
            case 0: return binding.editText1;
            case 1: return binding.editText21;
            case 2: return binding.editText31;
            case 3: return binding.editText41;
            case 4: return binding.editText51;
            case 5: return binding.editText61;
            case 6: return binding.editText71;
            default: throw new IllegalArgumentException("Invalid index: " + index);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Check if the "Home" (back arrow) button was clicked.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Programmatically dispatch the back press to the OnBackPressedDispatcher.
            // This ensures our custom back() logic is executed, just like a system back gesture.
            getOnBackPressedDispatcher().onBackPressed();
            // Returning true marks the arrow press as handled, so the superclass does not process
            // it again.
            return true;
        }

        // Let the superclass handle any other menu items.
        return super.onOptionsItemSelected(item);
    }

    /**
     * All seven fields are parsed before anything is written, so one bad field (empty, letters, or
     * outside the int range) aborts the whole save: no preference changes, the activity stays open
     * and a toast is shown. On success the values go into kazaCounts and into k0 to k6 through a
     * single editor, and apply() writes them in the background before finish().
     */
    void back(){
        try {
            // Save edited values
            kazaCounts[0] = Integer.parseInt(binding.editText1.getText().toString());
            kazaCounts[1] = Integer.parseInt(binding.editText21.getText().toString());
            kazaCounts[2] = Integer.parseInt(binding.editText31.getText().toString());
            kazaCounts[3] = Integer.parseInt(binding.editText41.getText().toString());
            kazaCounts[4] = Integer.parseInt(binding.editText51.getText().toString());
            kazaCounts[5] = Integer.parseInt(binding.editText61.getText().toString());
            kazaCounts[6] = Integer.parseInt(binding.editText71.getText().toString());


            SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs3a", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("k0", kazaCounts[0]);
                editor.putInt("k1", kazaCounts[1]);
                editor.putInt("k2", kazaCounts[2]);
                editor.putInt("k3", kazaCounts[3]);
                editor.putInt("k4", kazaCounts[4]);
                editor.putInt("k5", kazaCounts[5]);
                editor.putInt("k6", kazaCounts[6]);

            editor.apply();

            // Finish activity
            finish();

        } catch (NumberFormatException e) {
            // Handle invalid number format
            Toast.makeText(this, getString(R.string.incorrectvalue), Toast.LENGTH_SHORT).show();
            Log.e("KazaCetelesi", "Hatalı değer, Hata kodu: " + e.getMessage(), e);
        }
    }

}
