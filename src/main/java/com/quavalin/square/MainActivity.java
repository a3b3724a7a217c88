package com.quavalin.square;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.yandex.mobile.ads.AdEventListener;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdSize;
import com.yandex.mobile.ads.AdView;
import com.yandex.mobile.ads.InterstitialAd;
import com.yandex.mobile.ads.InterstitialEventListener;

/**
 * Square-root calculator screen. The result is recomputed on every edit of the number field and
 * when the seek bar is released. The seek bar's position is the number of decimal places.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener
{
    // поля виджетов
    EditText editNumber;
    EditText editResult;
    Button btnClear;
    Button btnCalc;
    SeekBar seekBar;
    double number, result;
    int round;

    private AdView mAdView;
    private AdRequest mAdRequest;
    private InterstitialAd mInterstitialAd;
    private final String BANNER_BLOCK_ID = "R-M-XXXXXX-1";
    private static final String INTERSTITIAL_BLOCK_ID = "R-M-XXXXXX-2";

    /**
     * An interstitial is requested on the 6th Calc or seek-bar action, then on the 16th, 31st,
     * 46th and so on.
     */
    final int RECLAME_INTERVAL = 15; //интервал вывода рекламы
    int iReclame = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // проверяет не приобрел ли юзер удаление рекламы и если нет показывает рекламу
        if( !FragmentBilling.getIsPurchased(this) )
        {
            // When this is skipped, mInterstitialAd stays null, so every later use of it repeats
            // the same purchase check first.
            reclameInitShow();                  // Реклама
        }

        // находим виджеты
        editNumber = findViewById(R.id.editNumber);
        editResult = findViewById(R.id.editResult);
        btnClear = findViewById(R.id.btnClear);
        btnCalc = findViewById(R.id.btnCalc);
        seekBar = findViewById(R.id.seekBar);

        btnClear.setOnClickListener(this);
        btnCalc.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);

        // Binding attaches the text watcher that recalculates on every edit of editNumber. The
        // returned unbinder is not kept, so the binding lasts as long as the activity.
        ButterKnife.bind(this);     // инициализация библиотеки ButterKnife

        editNumber.requestFocus();
        showKeyboard();
    }

    // показывает программную клавиатуру
    public void showKeyboard()
    {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
        imm.showSoftInput(editNumber, InputMethodManager.SHOW_FORCED);
    }

    // скрывает программную клавиатуру
    public void hideKeyboard()
    {
        InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view attached to this window can supply the token; btnCalc exists once onCreate has
        // run.
        imm.hideSoftInputFromWindow(btnCalc.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.btnCalc:
                // расчитываем квадратный корень
                calculatingSquare();
                // скрываем клавиатуру
                hideKeyboard();
                // показываем рекламную вставку
                showInterstitial();
                break;

            // очищаем поля ввода -------------------------------------------------------------------
            case R.id.btnClear:
                // Clearing editNumber fires the text watcher, whose parse of the empty text fails
                // and leaves the result empty.
                editNumber.setText(""); editResult.setText("");
                editNumber.requestFocus();
                showKeyboard();
                break;
        }
    }

    // расчитывает квадратный корень -------------------------------------------------------------------
    void calculatingSquare()
    {
        number = 0;
        result = 0;

        // Empty or non-numeric input, such as a lone "." or "-", clears the result without a
        // message.
        try {
            number = Double.parseDouble(editNumber.getText().toString());
        }
        catch (Exception e) {
            editResult.setText("");
            editNumber.setSelection(editNumber.length());
            return;
        }

        // проверяет значение введенное пользователем
        if( number<0 )
        {
            // Selecting the text lets the next keystroke replace it. The previous result text
            // stays in editResult.
            editNumber.selectAll();
            showKeyboard();
            Toast.makeText(this, getResources().getString( R.string.error ), Toast.LENGTH_LONG).show();
            return;
        }

        result = Math.sqrt(number);

        // Получаем количество знаков после запятой в результате
        round = seekBar.getProgress();
        // Округляем результат
        result = RoundResult(result, round);

        // A whole number of places gives text like "4.0" for 16 at 0 places, or "1.41" for 2 at 2
        // places.
        editResult.setText(String.valueOf(result));
        editResult.selectAll();
    }

    // Округляет результат -----------------------------------------------------------------------------
    double RoundResult(double d, int round)
    {
        // With round = 2, tenPow is 100, and 1.41421356 becomes Math.round(141.421356) / 100 =
        // 1.41.
        final double tenPow = Math.pow(10, round);
        // Beyond the long range the product is already whole, and Math.round would clamp it.
        final double scaled = d * tenPow;
        return (scaled < Long.MAX_VALUE ? Math.round(scaled) : scaled) / tenPow;
    }

    // выполнэтся при изменении текста в EditNumber --------------------------------------------------
    @OnTextChanged(R.id.editNumber)
    void onEditNumberChanged(CharSequence text, int start, int before, int count)
    {
        // расчитываем квадратный корень
        calculatingSquare();
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // This only moves the cursor to the end. The recalculation and the ad counter run once on
        // release, not at each step.
        editNumber.setSelection(editNumber.getText().length());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        // расчитываем квадратный корень
        calculatingSquare();
        // скрываем клавиатуру
        hideKeyboard();
        // показываем рекламную вставку
        showInterstitial();
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // проверяет не приобрел ли юзер удаление рекламы и если нет  уничтожает (destroy) рекламу
        if( !FragmentBilling.getIsPurchased(this) )
        {
            // These are only created by reclameInitShow, which runs under the same purchase check in
            // onCreate.
            mAdView.destroy();
            mInterstitialAd.destroy();
        }
    }

    // функция показа рекламы
    public void reclameInitShow()
    {
        // Initialize banner ad view
        mAdView = findViewById(R.id.banner_view);
        mAdView.setBlockId(BANNER_BLOCK_ID);
        mAdView.setAdSize(AdSize.BANNER_300x250);

        // Create Interstitial ad instance
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setBlockId(INTERSTITIAL_BLOCK_ID);

        // Create AdRequest instance. It holds targeting information used in ad requests.
        mAdRequest = AdRequest.builder().build();

        mAdView.setAdEventListener(new AdEventListener.SimpleAdEventListener() {
            @Override
            public void onAdLoaded() {
                // Called when an ad is loaded
            }
        });

        // Interstitial is shown as soon as it is loaded
        mInterstitialAd.setInterstitialEventListener(new InterstitialEventListener.SimpleInterstitialEventListener() {
            @Override
            public void onInterstitialLoaded() {
                // The interstitial is shown from the load callback, so showInterstitial only has
                // to request a load.
                mInterstitialAd.show();
            }
        });

        // Load banner ad
        mAdView.loadAd(mAdRequest);
    }


    // показываем рекламную вставку
    public void showInterstitial()
    {
        if( FragmentBilling.getIsPurchased(this) )
        {
            return; //выходим если юзер приобрел удаление рекламы
        }
        else
        {
            int reclame = iReclame % RECLAME_INTERVAL;
            // && binds tighter than ||, so this is true when iReclame is 5 or a nonzero multiple
            // of 15.
            if( (iReclame==5) || (reclame==0) && (iReclame!=0) )
            {
                mInterstitialAd.loadAd(mAdRequest);
            }
            // The counter increments after the check, so the first call sees 0 and never loads.
            iReclame++;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if( id == android.R.id.home )
        {
            // There is no return here, so the settings check still runs and the call falls through
            // to super.
            finish();
        }
        //noinspection SimplifiableIfStatement
        if( id == R.id.action_settings )
        {
            // The billing fragment replaces the whole content view, and the back-stack entry lets
            // Back return to the calculator.
            getFragmentManager()
                    .beginTransaction()
                    .replace(android.R.id.content,  new FragmentBilling())
                    .addToBackStack("settings")
                    .commit();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
