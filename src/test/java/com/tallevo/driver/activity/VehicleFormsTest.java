package com.tallevo.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.tallevo.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The vehicle pick forms: car type, plate number, time wheel and car list. */
@RunWith(RobolectricTestRunner.class)
public class VehicleFormsTest {

    private static <T extends Activity> T open(Class<T> screen, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (key != null) {
            intent.putExtra(key, value);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void carTypeTapReturnsIt() {
        CarXingActivity screen = open(CarXingActivity.class, "vehicleType", "面包车");
        screen.findViewById(R.id.xsxhc).performClick();
        assertEquals(6, shadowOf(screen).getResultCode());
        assertEquals("厢式小货车", shadowOf(screen).getResultIntent().getCharSequenceExtra("vehicleType").toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void carTypeCancelKeepsThePreviousType() {
        CarXingActivity screen = open(CarXingActivity.class, "vehicleType", "面包车");
        screen.findViewById(R.id.cancel).performClick();
        assertEquals(6, shadowOf(screen).getResultCode());
        assertEquals("面包车", shadowOf(screen).getResultIntent().getStringExtra("vehicleType"));
    }

    @Test
    public void plateNumberIsEditedAndReturned() {
        PlateNumbersActivity screen = open(PlateNumbersActivity.class, "plateNumbers", "鄂A");
        EditText plate = screen.findViewById(R.id.platenumbers_et_number);
        assertEquals("鄂A", plate.getText().toString());
        plate.setText("鄂A12345");
        screen.findViewById(R.id.platenumbers_btn_confirm).performClick();
        assertEquals(5, shadowOf(screen).getResultCode());
        assertEquals("鄂A12345", shadowOf(screen).getResultIntent().getStringExtra("plateNumbers"));
    }

    @Test
    public void timeWheelReturnsTheMinutes() {
        ChooseTimeActivity screen = open(ChooseTimeActivity.class, null, null);
        screen.findViewById(R.id.mtxt_sure).performClick();
        assertEquals(5, shadowOf(screen).getResultCode());
        assertEquals("10", shadowOf(screen).getResultIntent().getStringExtra("time"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void carListShowsRowsAndCloses() {
        ChooseCarActivity screen = open(ChooseCarActivity.class, null, null);
        ListView list = screen.findViewById(R.id.ll_mlist);
        assertEquals(5, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getView(0, null, list) != null);
        screen.findViewById(R.id.sure).performClick();
        assertTrue(screen.isFinishing());
    }
}
