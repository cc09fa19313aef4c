/*
 * Robolectric tests of the card recharge dialog, opened by CardRecharge on a bare activity with a
 * logged-in demo account after Server.start. send fills the card code and serial and presses OK.
 * The tests check the unpaid answer, the local input checks, and the card type spinner with the
 * refresh button.
 */
package com.torsator.hotvideoclip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.torsator.hotvideoclip.contraints.Constraint;
import com.torsator.hotvideoclip.dialog.CardRecharge;
import com.torsator.hotvideoclip.model.Account;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CardRechargeTest {
    private Activity activity;
    private Dialog dialog;
    private EditText code, serial;

    @Before
    public void setUp() throws Exception {
        Server.start();
        Account account = new Account();
        account.user_id = "1";
        account.email = "demo@example.com";
        Constraint.account = account;
        Constraint.isLogin = true;
        // A plain Activity is enough as the dialog's host.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new CardRecharge().myDialogCardRecharge(activity);
        dialog = ShadowDialog.getLatestDialog();
        // Idle runs work the dialog posted while opening, before its fields are read.
        shadowOf(Looper.getMainLooper()).idle();
        code = (EditText) dialog.findViewById(R.id.edCardCode);
        serial = (EditText) dialog.findViewById(R.id.edCardSerial);
    }

    private void send(String cardCode, String cardSerial) {
        code.setText(cardCode);
        serial.setText(cardSerial);
        dialog.findViewById(R.id.btCardOK).performClick();
    }

    @Test
    public void rechargeIsSentAndAnsweredUnpaid() throws Exception {
        Account before = Constraint.account;
        send("123456789012", "SN0001");
        Server.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("not charged"));
        // The same account object means the answer did not replace the account.
        assertSame(before, Constraint.account);
    }

    @Test
    public void checksShowTheirToastAndSendNothing() {
        // Columns are code, serial and expected string resource; a single space counts as missing,
        // and codes of 9 and 16 digits are both wrong sizes.
        String[][] cases = { { " ", "SN1", "card_code_not_null" }, { "123456789", "SN1", "card_code_not_size" },
                { "1234567890123456", "SN1", "card_code_not_size" }, { "1234567890", " ", "card_serial_not_null" } };
        for (String[] c : cases) {
            send(c[0], c[1]);
            int message = activity.getResources().getIdentifier(c[2], "string", activity.getPackageName());
            assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
            // The latest dialog is still the recharge dialog, so no progress dialog opened and
            // nothing was sent.
            assertSame(dialog, ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void mgcDisablesTheSerialAndRefreshClearsTheFields() {
        Spinner types = (Spinner) dialog.findViewById(R.id.mPOS);
        // Six card types; index 5 is the one that stores "MGC" in CardRecharge.value.
        assertEquals(6, types.getCount());
        types.setSelection(5);
        // The spinner's selection callback runs from the main looper, so it is idled before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(serial.isEnabled());
        assertEquals("MGC", CardRecharge.value);
        // Choosing another type enables the serial again.
        types.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(serial.isEnabled());

        code.setText("1234567890");
        serial.setText("SN1");
        dialog.findViewById(R.id.btCardRefresh).performClick();
        assertEquals("", code.getText().toString());
        assertEquals("", serial.getText().toString());
    }
}
