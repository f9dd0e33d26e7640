/*
 * Drives the customer screens end to end under Robolectric through the Ui helpers: each test opens
 * a screen, types and picks values, clicks, and follows each started activity with next to reach
 * the following screen. Its static helpers chain the login, the home screen, and the transfer and
 * top-up screens, and the agent and rule tests import them, so the user names, accounts and picked
 * labels they use are relied on elsewhere too. Every test rests on the server's seeded data, such
 * as the account RM1001 and a second account RM1002, and on reply texts it matches exactly. The
 * static users counter is the one piece of state the tests share.
 */
package cash.rapidmoney.rapidmoney;

import static cash.rapidmoney.rapidmoney.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The customer's jobs, from the launcher's first screen on, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CustomerJobsTest {
    /**
     * Counts register calls over the whole run, since it is static and the rule tests' calls bump
     * it too; it keeps each registration's phone and ID card unique, e.g. going from 0 to 1 gives
     * phone 237671000001 and ID card ID1.
     */
    static int users;

    /**
     * The service screen's two buttons must start the customer login and the agents' login
     * respectively.
     */
    @Test
    public void startOpensBothLogins() throws Exception {
        PageService start = open(PageService.class);
        click(start, R.id.service_btn_m1);
        next(start, PageLogin.class);
        click(start, R.id.service_btn_m4);
        next(start, DcaProLogin.class);
    }

    @Test
    public void loginStoresTheProfileAndOpensTheUnlockedHome() throws Exception {
        // Fixes ANDROID_ID so that the stored DEVICE_UID can be compared, then runs the same login
        // through both login screens, each of which must reach the unlocked home.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c1e77d2b460");
        for (Class<? extends Activity> screen : Arrays.asList(PageLogin.class, MainActivity.class)) {
            PageCompleteRegistration home = login(screen, "alice", "alice123");
            assertEquals("alice", text(home, R.id.hp_lblUN));
            assertEquals("RM1001", text(home, R.id.hp_lbl_acct));
            // A completed profile hides the complete-registration panel and leaves the menu
            // buttons enabled.
            assertEquals(View.GONE, home.findViewById(R.id.panel_comp_reg1).getVisibility());
            assertTrue(home.findViewById(R.id.btn_m2).isEnabled());
            SharedPreferences prefs = home.getSharedPreferences(MainActivity.globalPreferenceName, 0);
            assertEquals("RM1001", prefs.getString("SYS_USER_ACT", ""));
            assertEquals("5f3a9c1e77d2b460", prefs.getString("DEVICE_UID", ""));
            // The whole preferences map, as text, must not contain the password, so no key stores
            // it; the map text also serves as the failure message.
            assertFalse(prefs.getAll().toString(), prefs.getAll().toString().contains("alice123"));
        }
    }

    /** Registers a customer through the login screen's link, with these user name and password confirmation. */
    static String register(String user, String pwd2) throws Exception {
        // Bumped before the values are built, so this call's phone and ID card use the new count.
        users++;
        PageLogin login = open(PageLogin.class);
        click(login, R.id.log_link2);
        // The login link first shows a dialog, and its positive answer leads on to the register
        // screen.
        answer(DialogInterface.BUTTON_POSITIVE);
        PageRegister reg = next(login, PageRegister.class);
        // ids and values pair up by index: both hold eleven entries, with the user name, the
        // password and its confirmation in places seven to nine.
        int[] ids = {R.id.reg_PI_txt1, R.id.reg_PI_txt2, R.id.reg_PI_txt4, R.id.reg_PI_txt5, R.id.reg_PI_txt6, R.id.reg_PI_txt7,
                R.id.reg_PI_txt8, R.id.reg_PI_txt9, R.id.reg_PI_txt10, R.id.reg_II_txt1, R.id.reg_II_txt4};
        String[] values = {"Ann", "Test", "Douala", "23767100000" + users, "ann@example.com", "Akwa", user, "pw", pwd2, "ID" + users, "Douala"};
        for (int i = 0; i < ids.length; i++) type(reg, ids[i], values[i]);
        // The town spinner and the second sex radio button are set directly because the form
        // checks both before it submits, as the rule tests show.
        pick(reg, R.id.reg_PI_list1, "DOUALA");
        ((RadioButton) reg.findViewById(R.id.reg_rb2)).setChecked(true);
        click(reg, R.id.reg_btn1);
        return user;
    }

    @Test
    public void registrationReturnsToLoginWithTheNewAccount() throws Exception {
        // users is read before register bumps it, so with users at 0 the name is user0 while the
        // phone ends in 1.
        register("user" + users, "pw");
        // The account number after the RM prefix is not fixed, so only the prefix is checked.
        assertTrue(toast(), toast().startsWith("REGISTRATION DONE, YOUR ACCOUNT IS RM"));
    }

    @Test
    public void newCustomerCompletesRegistrationOnTheHomeScreen() throws Exception {
        String user = register("user" + users, "pw");
        PageCompleteRegistration home = login(user, "pw");
        // A fresh account shows the complete-registration panel and disables the menu until that
        // panel is filled.
        assertEquals(View.VISIBLE, home.findViewById(R.id.panel_comp_reg1).getVisibility());
        assertFalse(home.findViewById(R.id.btn_m1).isEnabled());
        // The third tab shows its own panel and hides the second one.
        click(home, R.id.creg_btnTab3);
        assertEquals(View.VISIBLE, home.findViewById(R.id.creg_panel3).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.creg_panel2).getVisibility());
        type(home, R.id.creg_NKI_s1_txt1, "Paul Test");
        click(home, R.id.creg_btn1);
        assertEquals("YOUR REGISTRATION IS COMPLETE", toast());
        // The page reloads on the stored login, and a second submit is refused.
        PageCompleteRegistration again = next(home, PageCompleteRegistration.class);
        click(again, R.id.creg_btn1);
        assertEquals("YOUR REGISTRATION IS ALREADY COMPLETE", toast());
        // Logging in again must now show the unlocked home, just as it does for the seeded
        // completed account.
        home = login(user, "pw");
        assertEquals(View.GONE, home.findViewById(R.id.panel_comp_reg1).getVisibility());
        assertTrue(home.findViewById(R.id.btn_m1).isEnabled());
    }

    /**
     * Reaches HomePage through the transfer screen's back button, so every caller starts logged in
     * as the seeded account RM1001.
     */
    static HomePage homePage() throws Exception {
        PageTransfer transfer = transferScreen();
        click(transfer, R.id.mt_sm_btnBack);
        return next(transfer, HomePage.class);
    }

    @Test
    public void homeMenuShowsTheBalanceAndOpensEachScreen() throws Exception {
        HomePage home = homePage();
        // Tapping the balance label asks for the password in a dialog, and the balance comes back
        // as a toast in XAF.
        click(home, R.id.hp_lblBal);
        ((EditText) dialog().findViewById(R.id.editTextDialogUserInput)).setText("alice123");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(toast(), toast().matches("YOUR BALANCE: \\d+ XAF"));
        click(home, R.id.btn_m2);
        // The transfer button passes the user name and the account, joined by a double underscore,
        // in the sysDATA extra.
        assertEquals("alice__RM1001", shadowOf(home).getNextStartedActivity().getStringExtra("sysDATA"));
        // buttons and screens pair up by index; each click must start the matching screen, which
        // is read from the next started activity.
        int[] buttons = {R.id.btn_m3, R.id.btn_m4, R.id.btn_pm_m5, R.id.btn_pm_m6, R.id.btn_pm_m7};
        Class<?>[] screens = {PageReportMenu.class, PageMyProfile.class, PageTopupRequest.class, PageTopupRegisterAccount.class, DcaProHome.class};
        for (int i = 0; i < buttons.length; i++) {
            click(home, buttons[i]);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Logs in as the seeded customer and follows the transfer button; the rule tests use it as
     * their starting point.
     */
    static PageTransfer transferScreen() throws Exception {
        PageCompleteRegistration home = login("alice", "alice123");
        click(home, R.id.btn_m2);
        return next(home, PageTransfer.class);
    }

    /** Fills the person-transfer panel with a valid transfer. */
    static void fillA2P(PageTransfer t, String phone, String amount) {
        // The first tab shows the person-transfer panel; the phone must start with 237 or the
        // field check stops the submit.
        click(t, R.id.mt_btnTab1);
        type(t, R.id.trans_A2P_txt1, "Ann Receiver");
        type(t, R.id.trans_A2P_txt2, phone);
        type(t, R.id.trans_A2P_txt3, amount);
        pick(t, R.id.trans_A2P_list2, "DOUALA");
        pick(t, R.id.trans_A2P_list3, "DOUALA AKWA");
        pick(t, R.id.trans_A2P_list5, "English");
    }

    /** Fills the account-transfer panel with this amount, reason and receiving account. */
    static void fillA2A(PageTransfer t, String amount, String reason, String account) {
        // The second tab shows the account-transfer panel; trans_II_txt1 is left as it is because
        // it already shows the sender's own account.
        click(t, R.id.mt_btnTab2);
        type(t, R.id.trans_II_txt2, amount);
        type(t, R.id.trans_II_txt3, reason);
        type(t, R.id.trans_II_txt4, account);
        type(t, R.id.trans_II_txt5, "1");
    }

    /**
     * Takes a home screen whose report button has just been clicked, then opens the transfer
     * report and runs it with the dates the screen starts with.
     */
    static PageReportTransfer transferReport(Activity home) throws Exception {
        PageReportMenu menu = next(home, PageReportMenu.class);
        click(menu, R.id.btn_m3);
        PageReportTransfer report = next(menu, PageReportTransfer.class);
        click(report, R.id.mbb_btn_m4);
        return report;
    }

    @Test
    public void transferToAPersonIsConfirmedAndReported() throws Exception {
        PageTransfer t = transferScreen();
        fillA2P(t, "237699000001", "1000");
        click(t, R.id.mt_sm_btnSubmit1);
        PageTransferA2PConfirm confirm = next(t, PageTransferA2PConfirm.class);
        // The confirmation fields joined with bars: a transfer of 1000 shows a fee of 100 and a
        // total of 1100.
        assertEquals("Ann Receiver|237699000001|DOUALA AKWA|1000|100|1100", text(confirm, R.id.ca2pT_txt_p1) + "|"
                + text(confirm, R.id.ca2pT_txt_p2) + "|" + text(confirm, R.id.ca2pT_txt_p5) + "|" + text(confirm, R.id.ca2pT_txt_p11)
                + "|" + text(confirm, R.id.ca2pT_txt_p12) + "|" + text(confirm, R.id.ca2pT_txt_p13));
        click(confirm, R.id.ca2pT_btn_submit);
        // The reference after A2P varies, so only the prefix is checked.
        assertTrue(toast(), toast().startsWith("TRANSFER DONE, REFERENCE A2P"));
        PageTransfer back = next(confirm, PageTransfer.class);
        click(back, R.id.mt_sm_btnBack);
        HomePage home = next(back, HomePage.class);
        click(home, R.id.btn_m3);
        ListView rows = transferReport(home).findViewById(R.id.sbb_list_v2);
        // Each report row is joined field by field with bars; the new transfer shows as SENT, with
        // the receiver's name and phone in one field.
        assertTrue(rows(rows, R.id.prd_lv_tv2, R.id.prd_lv_tv3, R.id.prd_lv_tv4).contains("SENT|1000|Ann Receiver 237699000001"));
    }

    @Test
    public void transferToAnAccountIsConfirmedAndReachesIt() throws Exception {
        PageTransfer t = transferScreen();
        fillA2A(t, "2000", "School fees", "RM1002");
        // The sender field is already filled with the logged-in account.
        assertEquals("RM1001", text(t, R.id.trans_II_txt1));
        click(t, R.id.mt_sm_btnSubmit2);
        PageTransferA2AConfirm confirm = next(t, PageTransferA2AConfirm.class);
        // The confirmation shows the receiving account and its holder, then a fee of 100, the
        // amount of 2000 and a total of 2100, which is 2000 + 100.
        assertEquals("RM1002|Bob Tchami|100|2000|2100", text(confirm, R.id.ca2aT_txt_p1) + "|" + text(confirm, R.id.ca2aT_txt_p2) + "|"
                + text(confirm, R.id.ca2aT_txt_p3) + "|" + text(confirm, R.id.ca2aT_txt_p4) + "|" + text(confirm, R.id.ca2aT_txt_p5));
        click(confirm, R.id.ca2aT_btn_submit);
        assertTrue(toast(), toast().startsWith("TRANSFER DONE, REFERENCE A2A"));
        // After a transfer, the confirm screen returns to the transfer screen.
        next(confirm, PageTransfer.class);
    }

    @Test
    public void depositReportListsTheAccountsDepositsBetweenTheDates() throws Exception {
        PageCompleteRegistration home = login("alice", "alice123");
        click(home, R.id.btn_m3);
        PageReportMenu menu = next(home, PageReportMenu.class);
        click(menu, R.id.btn_m1);
        // The first report button only shows a toast.
        assertEquals("COMING SOON", toast());
        click(menu, R.id.btn_m2);
        PageReportDeposit report = next(menu, PageReportDeposit.class);
        // pickDate counts months from zero, so 10 is November: the window runs from 2026-11-01 to
        // 2026-11-15, and the seeded deposit of 2026-11-02 is the only row.
        pickDate(report, R.id.sbb_textD1, 2026, 10, 1);
        pickDate(report, R.id.sbb_textD2, 2026, 10, 15);
        click(report, R.id.mbb_btn_m4);
        ListView rows = report.findViewById(R.id.sbb_list_v2);
        assertEquals(Arrays.asList("2026-11-02|CASH IN|150000|DOUALA AKWA|CONFIRMED"),
                rows(rows, R.id.prd_lv_tv1, R.id.prd_lv_tv2, R.id.prd_lv_tv3, R.id.prd_lv_tv4, R.id.prd_lv_tv5));
    }

    /** Registers a bank account at an MFI's service point on the home screen's first top-up screen. */
    static PageTopupRequest registerBankAccount(HomePage home, String account) throws Exception {
        // btn_pm_m5 opens PageTopupRequest, where an MFI, one of its service points and an account
        // number are registered.
        click(home, R.id.btn_pm_m5);
        PageTopupRequest reg = next(home, PageTopupRequest.class);
        pick(reg, R.id.tu_req_list1, "MFI CAMEROON");
        pick(reg, R.id.tu_req_list2, "DOUALA AKWA");
        type(reg, R.id.tu_req_txt1, account);
        click(reg, R.id.tu_req_btnS);
        return reg;
    }

    /** Opens the top-up request screen and picks the MFI, its service point and this account there. */
    static PageTopupRegisterAccount topupRequest(HomePage home, String account) throws Exception {
        // btn_pm_m6 opens PageTopupRegisterAccount, the screen where a top-up is requested for an
        // account already registered.
        click(home, R.id.btn_pm_m6);
        PageTopupRegisterAccount request = next(home, PageTopupRegisterAccount.class);
        pickAccount(request, account);
        return request;
    }

    /**
     * Picks in the order the screen lists them: the MFI, then its service point, then the account.
     */
    static void pickAccount(PageTopupRegisterAccount request, String account) {
        pick(request, R.id.tu_reg_list1, "MFI CAMEROON");
        pick(request, R.id.tu_reg_list2, "DOUALA AKWA");
        pick(request, R.id.tu_reg_list3, account);
    }

    @Test
    public void bankAccountIsRegisteredAtAServicePoint() throws Exception {
        HomePage home = homePage();
        registerBankAccount(home, "BA-100");
        assertEquals("ACCOUNT BA-100 REGISTERED AT DOUALA AKWA", toast());
        // Opening the request screen and picking the new account there checks that the account is
        // offered.
        topupRequest(home, "BA-100");
    }

    @Test
    public void topupRequestIsRecordedAsAPendingDeposit() throws Exception {
        HomePage home = homePage();
        registerBankAccount(home, "BA-200");
        PageTopupRegisterAccount request = topupRequest(home, "BA-200");
        type(request, R.id.tu_reg_txt1, "5000");
        // Month 9 is October, so the requested date is 2026-10-01, and the report window below
        // matches it at both ends.
        pickDate(request, R.id.tu_reg_txt2, 2026, 9, 1);
        click(request, R.id.tu_reg_btnS);
        assertEquals("YOUR TOP-UP REQUEST OF 5000 XAF IS RECORDED", toast());
        // A recorded request clears the amount field.
        assertEquals("", text(request, R.id.tu_reg_txt1));
        click(home, R.id.btn_m3);
        PageReportMenu menu = next(home, PageReportMenu.class);
        click(menu, R.id.btn_m2);
        PageReportDeposit report = next(menu, PageReportDeposit.class);
        // The report dates are typed rather than picked; a window of a single day still finds the
        // request, so both ends are included.
        type(report, R.id.sbb_textD1, "2026-10-01");
        type(report, R.id.sbb_textD2, "2026-10-01");
        click(report, R.id.mbb_btn_m4);
        ListView rows = report.findViewById(R.id.sbb_list_v2);
        // The top-up shows as PENDING, with the MFI and the account in one field.
        assertEquals(Arrays.asList("2026-10-01|TOPUP|5000|MFI CAMEROON BA-200|PENDING"),
                rows(rows, R.id.prd_lv_tv1, R.id.prd_lv_tv2, R.id.prd_lv_tv3, R.id.prd_lv_tv4, R.id.prd_lv_tv5));
    }

    @Test
    public void plainScreensOpenAndTheirButtonsLead() throws Exception {
        // Screens opened directly, without a login, must still build, and their buttons must still
        // start the right screens.
        PageMyProfile profile = open(PageMyProfile.class);
        click(profile, R.id.reg_btn1);
        next(profile, HomePage.class);
        PageCreateAccount create = open(PageCreateAccount.class);
        click(create, R.id.ca_btnTab3);
        assertEquals(View.VISIBLE, create.findViewById(R.id.ca_panel3).getVisibility());
        assertEquals(View.GONE, create.findViewById(R.id.ca_panel1).getVisibility());
        click(create, R.id.ca_btnBACK);
        next(create, HomePage.class);
        // ca_btn1 on the create screen leads back to MainActivity.
        click(create, R.id.ca_btn1);
        next(create, MainActivity.class);
        PageForgotPassword forgot = open(PageForgotPassword.class);
        click(forgot, R.id.fp_btn0);
        next(forgot, MainActivity.class);
        // These two screens are only opened, so all that is checked is that they build.
        open(PagePayment.class);
        open(DcaProCollectionForm.class);
    }
}
