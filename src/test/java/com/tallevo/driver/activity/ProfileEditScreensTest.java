/*
 * Opens each small edit or pick screen with the extra the profile passes, acts on it, and checks
 * the result code, the returned extra and whether the screen finished. The screens that answer
 * here use distinct result codes: 1 for the name, 2 for sex, 3 for the age band and 4 for the
 * phone. The age and phone screens refuse bad input with a toast and stay open.
 */
package com.tallevo.driver.activity;

import static com.tallevo.driver.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.tallevo.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The profile's small edit and pick screens, opened as the profile screen opens them. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditScreensTest {

    @Test
    public void nicknameEditReturnsTheNewName() {
        // The field is prefilled from the name extra.
        MingChengActivity screen = open(MingChengActivity.class, "name", "老王");
        EditText name = screen.findViewById(R.id.mingcheng_et_name);
        assertEquals("老王", name.getText().toString());
        name.setText("小李");
        screen.findViewById(R.id.mingcheng_btn_comfirm).performClick();
        assertEquals(1, shadowOf(screen).getResultCode());
        assertEquals("小李", shadowOf(screen).getResultIntent().getStringExtra("name"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tappingASexReturnsIt() {
        ChooseSaxactivity screen = open(ChooseSaxactivity.class, "sex", "男");
        screen.findViewById(R.id.chooseSex_nv).performClick();
        assertEquals(2, shadowOf(screen).getResultCode());
        // Sex comes back as a CharSequence extra, so it is read with getCharSequenceExtra;
        // getStringExtra would not return a non-String value.
        assertEquals("女", shadowOf(screen).getResultIntent().getCharSequenceExtra("sex").toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyAgeIsRefused() {
        // With an empty age extra and the field left unchanged, confirming shows the prompt and
        // does not finish the screen.
        MemberAgeeActivity screen = open(MemberAgeeActivity.class, "age", "");
        screen.findViewById(R.id.membernick_btn_comfirm_info).performClick();
        assertEquals("请输入年龄", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void tappingAnAgeBandReturnsIt() {
        MemberAgeActivity screen = open(MemberAgeActivity.class);
        screen.findViewById(R.id.memberage_eighty).performClick();
        assertEquals(3, shadowOf(screen).getResultCode());
        // The band text comes back as a CharSequence extra, like the sex.
        assertEquals("80后", shadowOf(screen).getResultIntent().getCharSequenceExtra("age").toString());
    }

    @Test
    public void phoneMustBeAMobileNumber() {
        MemberPhoneActivity screen = open(MemberPhoneActivity.class, "phone", "");
        EditText phone = screen.findViewById(R.id.memberphone_et_phone);
        // A seven-digit number is refused. On the same open screen an eleven-digit number starting
        // 13 is then accepted and returned.
        phone.setText("1234567");
        screen.findViewById(R.id.memberphone_btn_comfirm).performClick();
        assertEquals("请输入正确格式的手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        phone.setText("13812345678");
        screen.findViewById(R.id.memberphone_btn_comfirm).performClick();
        assertEquals(4, shadowOf(screen).getResultCode());
        assertEquals("13812345678", shadowOf(screen).getResultIntent().getStringExtra("phone"));
    }
}
