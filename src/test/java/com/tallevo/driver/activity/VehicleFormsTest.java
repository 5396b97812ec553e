/*
 * Opens each vehicle pick form with the extra its caller passes and checks the result code and the
 * value it returns. The car type and plate forms echo or change the value passed in. The time
 * wheel is confirmed untouched, and the car list only has its row count and closing checked.
 */
package com.tallevo.driver.activity;

import static com.tallevo.driver.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.tallevo.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The vehicle pick forms: car type, plate number, time wheel and car list. */
@RunWith(RobolectricTestRunner.class)
public class VehicleFormsTest {

    @Test
    public void carTypeTapReturnsItAndCancelKeepsThePreviousType() {
        // Tapping a type returns code 6 with the new type as a CharSequence extra.
        CarXingActivity screen = open(CarXingActivity.class, "vehicleType", "面包车");
        screen.findViewById(R.id.xsxhc).performClick();
        assertEquals(6, shadowOf(screen).getResultCode());
        assertEquals("厢式小货车", shadowOf(screen).getResultIntent().getCharSequenceExtra("vehicleType").toString());
        assertTrue(screen.isFinishing());

        CarXingActivity cancelled = open(CarXingActivity.class, "vehicleType", "面包车");
        // Cancel also returns code 6 but with the passed-in type as a String extra, so the caller
        // keeps its previous value.
        cancelled.findViewById(R.id.cancel).performClick();
        assertEquals(6, shadowOf(cancelled).getResultCode());
        assertEquals("面包车", shadowOf(cancelled).getResultIntent().getStringExtra("vehicleType"));
    }

    @Test
    public void plateNumberIsEditedAndReturned() {
        // The field is prefilled from the plateNumbers extra, and confirm returns code 5.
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
        ChooseTimeActivity screen = open(ChooseTimeActivity.class);
        // Confirming with the wheel untouched returns "10" under code 5, the same code the plate
        // form uses.
        screen.findViewById(R.id.mtxt_sure).performClick();
        assertEquals(5, shadowOf(screen).getResultCode());
        assertEquals("10", shadowOf(screen).getResultIntent().getStringExtra("time"));
    }

    @Test
    public void carListShowsRowsAndCloses() {
        ChooseCarActivity screen = open(ChooseCarActivity.class);
        // The list shows five rows; the sure button only closes the screen and no result is
        // checked.
        assertEquals(5, ((ListView) screen.findViewById(R.id.ll_mlist)).getAdapter().getCount());
        screen.findViewById(R.id.sure).performClick();
        assertTrue(screen.isFinishing());
    }
}
