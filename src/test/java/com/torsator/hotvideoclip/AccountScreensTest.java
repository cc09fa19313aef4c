/*
 * Robolectric tests of the login, register, forgot-password and account screens, with Server.start
 * called before each test. Helpers fill fields, read the class of the next activity a screen
 * started, and run a login through the real form, waiting until the dialog shown by the click is
 * no longer showing. The tests cover local form checks, remembered credentials, failed login,
 * registering a new and a repeated email, the forgot-password answers and the account screen's
 * send.
 */
package com.torsator.hotvideoclip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.torsator.hotvideoclip.activity.AccountActivity;
import com.torsator.hotvideoclip.activity.ForgotPasswordActivity;
import com.torsator.hotvideoclip.activity.LoginAcountActivity;
import com.torsator.hotvideoclip.activity.MainActivity;
import com.torsator.hotvideoclip.activity.RegisterActivity;
import com.torsator.hotvideoclip.contraints.Constraint;
import com.torsator.hotvideoclip.dialog.MessageDialog;
import com.torsator.hotvideoclip.model.Account;
import com.torsator.hotvideoclip.util.SettingHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @Before
    public void setUp() throws Exception {
        Server.start();
    }

    private static void fill(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String startedClass(Activity a) {
        // getNextStartedActivity takes the intent off the queue, so each call sees a given start
        // only once.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static <T extends Activity> T login(String email, String password, boolean remember) throws Exception {
        LoginAcountActivity login = Robolectric.buildActivity(LoginAcountActivity.class).setup().get();
        fill(login, R.id.txt_email, email);
        fill(login, R.id.txt_password, password);
        ((ToggleButton) login.findViewById(R.id.tgl_remember)).setChecked(remember);
        login.findViewById(R.id.btn_login_account).performClick();
        // The click must open a dialog; the login counts as done once the latest dialog has
        // closed.
        Server.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The caller picks T, and the screen is returned as that type unchecked.
        @SuppressWarnings("unchecked")
        T result = (T) login;
        return result;
    }

    /**
     * Each check shows its toast and sends nothing: no progress dialog opens.
     */
    @Test
    public void formChecksShowTheirToastAndSendNothing() {
        // Columns are email, password, name and expected string resource; "12345" is 5 characters
        // and the long password 21, and both must be rejected for length.
        String[][] cases = { { "", "secret1", "x", "tv_require_field" }, { "a@b", "secret1", "x", "tv_invalid_email" },
                { "a@b.com", "12345", "x", "tv_require_length" }, { "a@b.com", "123456789012345678901", "x", "tv_require_length" },
                { "a@b.com", "secret1", "", "tv_require_field" } };
        for (Class<? extends Activity> screen : new Class[] { LoginAcountActivity.class, RegisterActivity.class,
                ForgotPasswordActivity.class, AccountActivity.class }) {
            // Each screen gets a fresh empty account before it is built, as the account screen
            // fills its fields from Constraint.account.
            Constraint.account = new Account();
            Activity a = Robolectric.buildActivity(screen).setup().get();
            // The account screen's txt_point field takes the password column; login sends with
            // btn_login_account, forgot with btn_forgot, and the others with btn_register.
            int password = screen == AccountActivity.class ? R.id.txt_point : R.id.txt_password;
            int send = screen == LoginAcountActivity.class ? R.id.btn_login_account
                    : screen == ForgotPasswordActivity.class ? R.id.btn_forgot : R.id.btn_register;
            for (String[] c : cases) {
                boolean hasName = a.findViewById(R.id.txt_name) != null;
                boolean checksLength = screen != ForgotPasswordActivity.class;
                // An empty name is only checked where a name field exists, and length cases are
                // skipped on the forgot screen.
                if ((c[2].isEmpty() && !hasName) || (c[3].equals("tv_require_length") && !checksLength)) {
                    continue;
                }
                fill(a, R.id.txt_email, c[0]);
                fill(a, password, c[1]);
                if (hasName) {
                    fill(a, R.id.txt_name, c[2]);
                }
                // Reset so the null check below only sees a dialog this click opened.
                ShadowDialog.reset();
                a.findViewById(send).performClick();
                // The expected text is looked up by resource name, so the toast must match it
                // exactly.
                int message = a.getResources().getIdentifier(c[3], "string", a.getPackageName());
                assertEquals(screen.getSimpleName(), a.getString(message), ShadowToast.getTextOfLatestToast());
                assertNull(ShadowDialog.getLatestDialog());
            }
        }
    }

    @Test
    public void loginRemembersTheEncryptedPasswordAndOpensMain() throws Exception {
        Activity login = login("demo@example.com", "secret1", true);
        assertEquals("Demo", Constraint.account.user_name);
        assertTrue(Constraint.isLogin);
        assertEquals("demo@example.com", SettingHelper.getString(login, "USER_EMAIL", ""));
        String stored = SettingHelper.getString(login, "USER_PASS", "");
        // The stored password must be non-empty and must not contain the plain text, so it is
        // stored transformed.
        assertFalse(stored.isEmpty() || stored.contains("secret1"));
        assertEquals(MainActivity.class.getName(), startedClass(login));
        assertTrue(login.isFinishing());

        // Logging in again without remember must overwrite both keys with empty strings; the
        // default "x" would come back only for a missing key.
        login = login("demo@example.com", "secret1", false);
        assertEquals("", SettingHelper.getString(login, "USER_EMAIL", "x"));
        assertEquals("", SettingHelper.getString(login, "USER_PASS", "x"));
    }

    @Test
    public void wrongPasswordLeavesNoAccountAndLinksOpenTheirScreens() throws Exception {
        Activity login = login("demo@example.com", "wrong-pass", true);
        // A failed login sets no account and keeps the login screen open.
        assertNull(Constraint.account);
        assertFalse(login.isFinishing());

        // Each link starts its screen, and back finishes the login screen itself.
        login.findViewById(R.id.tvForgotPassword).performClick();
        assertEquals(ForgotPasswordActivity.class.getName(), startedClass(login));
        login.findViewById(R.id.btn_register_account).performClick();
        assertEquals(RegisterActivity.class.getName(), startedClass(login));
        login.findViewById(R.id.btnBack).performClick();
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerLogsInANewEmailAndClosesTheLoginScreen() throws Exception {
        // Built first so the first round can check that a successful register also finishes it.
        Activity login = Robolectric.buildActivity(LoginAcountActivity.class).setup().get();
        for (int round = 0; round < 2; round++) {
            // Cleared each round so the checks see only that round's result; the second round
            // sends the same email again and must fail.
            Constraint.account = null;
            RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
            fill(register, R.id.txt_name, "New user");
            fill(register, R.id.txt_email, "new.user@example.com");
            fill(register, R.id.txt_password, "newpass1");
            register.findViewById(R.id.btn_register).performClick();
            Server.await(() -> !ShadowDialog.getLatestDialog().isShowing());
            if (round == 0) {
                assertEquals("new.user@example.com", Constraint.account.email);
                assertEquals(MainActivity.class.getName(), startedClass(register));
                assertTrue(register.isFinishing() && login.isFinishing());
            } else {
                assertNull("an email already registered", Constraint.account);
                assertFalse(register.isFinishing());
            }
        }
    }

    @Test
    public void forgotPasswordSendsAndShowsTheServerErrorInADialog() throws Exception {
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        for (String email : new String[] { "demo@example.com", "nobody@example.com" }) {
            fill(forgot, R.id.txt_email, email);
            forgot.findViewById(R.id.btn_forgot).performClick();
            // Taken right after the click so the wait watches this progress dialog and not the
            // message dialog that may follow.
            Dialog progress = ShadowDialog.getLatestDialog();
            Server.await(() -> !progress.isShowing());
            // Only the unknown address must leave a MessageDialog as the latest dialog; the email
            // serves as the assertion message.
            assertEquals(email, email.startsWith("nobody"), ShadowDialog.getLatestDialog() instanceof MessageDialog);
        }
        // The login link starts the login screen and finishes this one.
        forgot.findViewById(R.id.btn_login_account).performClick();
        assertEquals(LoginAcountActivity.class.getName(), startedClass(forgot));
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void accountShowsTheAccountAndSendsRegisterFromItsFields() throws Exception {
        Account account = new Account();
        account.email = "shown@example.com";
        account.user_name = "Shown";
        account.point = "250";
        // The account screen reads its fields from Constraint.account when it is built.
        Constraint.account = account;
        AccountActivity screen = Robolectric.buildActivity(AccountActivity.class).setup().get();
        assertEquals("shown@example.com", ((EditText) screen.findViewById(R.id.txt_email)).getText().toString());
        assertEquals("Shown", ((EditText) screen.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("250", ((EditText) screen.findViewById(R.id.txt_point)).getText().toString());

        // Sent with the point field holding 250250; the answer must leave an apiKey of "key-" plus
        // the account's user_id.
        fill(screen, R.id.txt_point, "250250");
        screen.findViewById(R.id.btn_register).performClick();
        Server.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("key-" + Constraint.account.user_id, Constraint.account.apiKey);
        assertEquals(MainActivity.class.getName(), startedClass(screen));

        // A second screen is built only to check that back finishes it.
        AccountActivity again = Robolectric.buildActivity(AccountActivity.class).setup().get();
        again.findViewById(R.id.btnBack).performClick();
        assertTrue(again.isFinishing());
    }
}
