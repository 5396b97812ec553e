/*
 * Checks that each identity tile on ChooseIdentityActivity starts its own certification screen.
 */
package com.tallevo.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.tallevo.driver.R;
import com.tallevo.driver.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The identity choice: a driver goes to the driver certification, a company to the logistics certification. */
@RunWith(RobolectricTestRunner.class)
public class ChooseIdentityActivityTest {

    @Test
    public void eachIdentityOpensItsCertification() {
        ChooseIdentityActivity choose = TestSupport.open(ChooseIdentityActivity.class);
        choose.findViewById(R.id.ll_choose_driver).performClick();
        // getNextStartedActivity removes the intent it returns, so the next assertion sees only
        // the intent from the logistics tile.
        assertEquals(AuthenticationActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
        choose.findViewById(R.id.ll_choose_logistics).performClick();
        assertEquals(AuthenticateLogisticsActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
    }
}
