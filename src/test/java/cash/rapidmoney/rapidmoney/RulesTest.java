/*
 * Checks the order in which forms validate their fields, the server's refusal replies and the
 * paths taken when the connection fails, reusing the job tests' static helpers so that each test
 * starts from a filled, valid screen. Validation order is pinned by clicking submit, filling one
 * more field and reading the error that moves to the next field. Connection failures are made by
 * stopping StubServer, and a finally block starts it again so that later tests still reach it.
 */
package cash.rapidmoney.rapidmoney;

import static cash.rapidmoney.rapidmoney.CustomerJobsTest.fillA2A;
import static cash.rapidmoney.rapidmoney.CustomerJobsTest.fillA2P;
import static cash.rapidmoney.rapidmoney.CustomerJobsTest.homePage;
import static cash.rapidmoney.rapidmoney.CustomerJobsTest.pickAccount;
import static cash.rapidmoney.rapidmoney.CustomerJobsTest.register;
import static cash.rapidmoney.rapidmoney.CustomerJobsTest.registerBankAccount;
import static cash.rapidmoney.rapidmoney.CustomerJobsTest.topupRequest;
import static cash.rapidmoney.rapidmoney.CustomerJobsTest.transferScreen;
import static cash.rapidmoney.rapidmoney.DcaJobsTest.agentHome;
import static cash.rapidmoney.rapidmoney.DcaJobsTest.collect;
import static cash.rapidmoney.rapidmoney.DcaJobsTest.collectionScreen;
import static cash.rapidmoney.rapidmoney.DcaJobsTest.collectorScreen;
import static cash.rapidmoney.rapidmoney.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The checks, reply branches and error paths that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void loginChecksItsFieldsAndShowsTheServersRefusals() throws Exception {
        // Each click adds one field: an empty user name is flagged before the password, then the
        // wrong-password and blocked replies appear as toasts.
        MainActivity login = open(MainActivity.class);
        click(login, R.id.log_btn1);
        assertEquals("ENTER YOUR ACCOUNT", error(login, R.id.log_User));
        type(login, R.id.log_User, "alice");
        click(login, R.id.log_btn1);
        assertEquals("ENTER YOUR PASSWORD", error(login, R.id.log_Pwd));
        type(login, R.id.log_Pwd, "wrong");
        click(login, R.id.log_btn1);
        assertEquals("WRONG USER NAME OR PASSWORD", toast());
        type(login, R.id.log_User, "bob");
        type(login, R.id.log_Pwd, "bob123");
        click(login, R.id.log_btn1);
        assertEquals("YOUR ACCOUNT IS BLOCKED, PLEASE CONTACT YOUR AGENCY", toast());
        // A refused or blocked login starts no activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registrationChecksFieldsInOrderAndShowsFailedAndExist() throws Exception {
        PageRegister reg = open(PageRegister.class);
        // With every field empty only the first one is flagged, so the checks stop at the first
        // failure.
        click(reg, R.id.reg_btn1);
        assertEquals("FIRST NAME", error(reg, R.id.reg_PI_txt1));
        assertNull(error(reg, R.id.reg_PI_txt2));
        int[] ids = {R.id.reg_PI_txt1, R.id.reg_PI_txt2, R.id.reg_PI_txt4, R.id.reg_PI_txt5, R.id.reg_PI_txt6, R.id.reg_PI_txt7,
                R.id.reg_PI_txt8, R.id.reg_PI_txt9, R.id.reg_PI_txt10};
        // All nine text fields get x, so the next check to fail is the town spinner.
        for (int id : ids) type(reg, id, "x");
        click(reg, R.id.reg_btn1);
        assertEquals("SELECT A TOWN", spinnerError(reg, R.id.reg_PI_list1));
        pick(reg, R.id.reg_PI_list1, "YAOUNDE");
        click(reg, R.id.reg_btn1);
        assertEquals("ID CARD NUMBER", error(reg, R.id.reg_II_txt1));
        type(reg, R.id.reg_II_txt1, "x");
        type(reg, R.id.reg_II_txt4, "x");
        click(reg, R.id.reg_btn1);
        assertEquals("SELECT YOUR SEX", error(reg, R.id.reg_rb1));
        // reg_btn0 goes back to the main login screen.
        click(reg, R.id.reg_btn0);
        next(reg, MainActivity.class);

        // A confirmation that differs from the password is refused, and a user name that is
        // already taken is refused as already registered.
        register("newuser", "other");
        assertEquals("THE PASSWORDS DO NOT MATCH", toast());
        register("alice", "pw");
        assertEquals("THIS USER NAME OR PHONE IS ALREADY REGISTERED", toast());
    }

    /**
     * Picks each field's date, then on each field opens the dialog and cancels it before the next
     * field's pick, which must leave the cancelled field as it was.
     */
    static void pickDates(Activity a, int[] fields, int[][] dates, String... texts) {
        // The first pass picks each field's date in turn.
        for (int i = 0; i < fields.length; i++) pickDate(a, fields[i], dates[i][0], dates[i][1], dates[i][2]);
        for (int i = 0; i < fields.length; i++) {
            // n is the next field, wrapping to the first after the last: with three fields, 0
            // pairs with 1, 1 with 2 and 2 with 0.
            int n = (i + 1) % fields.length;
            cancelDate(a, fields[i]);
            pickDate(a, fields[n], dates[n][0], dates[n][1], dates[n][2]);
            // The cancelled field must still hold its own date after the next field's pick, so a
            // picker writes only into the field that opened it.
            assertEquals(texts[i], text(a, fields[i]));
        }
    }

    @Test
    public void datePickersWriteZeroPaddedDatesIntoTheFieldThatOpenedThem() throws Exception {
        // Months count from zero, and days and months are padded to two digits, so {1990, 0, 5}
        // must read 1990-01-05.
        pickDates(open(PageRegister.class), new int[]{R.id.reg_PI_txt3, R.id.reg_II_txt2, R.id.reg_II_txt3},
                new int[][]{{1990, 0, 5}, {2020, 9, 10}, {2030, 8, 9}}, "1990-01-05", "2020-10-10", "2030-09-09");
        pickDates(open(PageCompleteRegistration.class), new int[]{R.id.creg_NKI_s1_txt3, R.id.creg_NKI_s2_txt3,
                R.id.creg_NKI_s3_txt3, R.id.creg_NKI_s4_txt3}, new int[][]{{2001, 0, 1}, {2001, 1, 2}, {2001, 2, 3}, {2001, 3, 4}},
                "2001-01-01", "2001-02-02", "2001-03-03", "2001-04-04");
        for (Class<? extends Activity> report : Arrays.asList(PageReportDeposit.class, PageReportTransfer.class))
            pickDates(open(report), new int[]{R.id.sbb_textD1, R.id.sbb_textD2}, new int[][]{{2026, 0, 2}, {2026, 0, 31}},
                    "2026-01-02", "2026-01-31");
        DcaProValidateCollection v = open(DcaProValidateCollection.class);
        // Month 11 is December, giving 2026-12-01.
        pickDate(v, R.id.child_F3, 2026, 11, 1);
        assertEquals("2026-12-01", text(v, R.id.child_F3));
    }

    @Test
    public void transferFormsCheckFieldsInOrder() throws Exception {
        PageTransfer t = transferScreen();
        click(t, R.id.mt_btnTab1);
        click(t, R.id.mt_sm_btnSubmit1);
        assertEquals("RECEIVER NAME", error(t, R.id.trans_A2P_txt1));
        type(t, R.id.trans_A2P_txt1, "Ann");
        // A phone without the 237 prefix fails its check.
        type(t, R.id.trans_A2P_txt2, "699000001");
        click(t, R.id.mt_sm_btnSubmit1);
        assertEquals("RECEIVER PHONE (237...)", error(t, R.id.trans_A2P_txt2));
        type(t, R.id.trans_A2P_txt2, "237699000001");
        type(t, R.id.trans_A2P_txt3, "500");
        click(t, R.id.mt_sm_btnSubmit1);
        assertEquals("SELECT DESTINATION TOWN", spinnerError(t, R.id.trans_A2P_list2));
        pick(t, R.id.trans_A2P_list2, "YAOUNDE");
        click(t, R.id.mt_sm_btnSubmit1);
        assertEquals("SELECT DESTINATION POINT", spinnerError(t, R.id.trans_A2P_list3));
        pick(t, R.id.trans_A2P_list3, "YAOUNDE CENTRE");
        // After reg_rb_A2 the ID type is checked, and after reg_rb_B2 the secret code.
        click(t, R.id.reg_rb_A2);
        click(t, R.id.mt_sm_btnSubmit1);
        assertEquals("SELECT ID TYPE", spinnerError(t, R.id.trans_A2P_list4));
        pick(t, R.id.trans_A2P_list4, "Passport");
        click(t, R.id.reg_rb_B2);
        click(t, R.id.mt_sm_btnSubmit1);
        assertEquals("SECRET CODE", error(t, R.id.trans_A2P_txt4));
        type(t, R.id.trans_A2P_txt4, "1234");
        click(t, R.id.mt_sm_btnSubmit1);
        assertEquals("SELECT SMS LANGUAGE", spinnerError(t, R.id.trans_A2P_list5));
        // None of the failed checks opens the confirm screen.
        assertNull(shadowOf(t).getNextStartedActivity());

        // A transfer to the sender's own account RM1001 is refused on the receiving-account field.
        fillA2A(t, "100", "x", "RM1001");
        click(t, R.id.mt_sm_btnSubmit2);
        assertEquals("YOU ARE NOT AUTHORIZED TO PERFORM AUTO TOPUP", error(t, R.id.trans_II_txt4));
    }

    @Test
    public void transferRepliesAreShown() throws Exception {
        PageTransfer t = transferScreen();
        fillA2P(t, "237670000001", "1000");
        // The server treats this phone as the sender's own and refuses it.
        click(t, R.id.mt_sm_btnSubmit1);
        assertEquals("YOU CAN NOT SEND MONEY TO YOURSELF", toast());
        type(t, R.id.trans_A2P_txt2, "237699000001");
        // An amount far above the balance is refused with the low-balance message.
        type(t, R.id.trans_A2P_txt3, "900000000");
        click(t, R.id.mt_sm_btnSubmit1);
        assertTrue(toast(), toast().startsWith("YOUR BALANCE IS TOO LOW"));
        // For the unknown account RM9999 the reply starts with Error details, which is the text
        // Module1.getHXR returns when the request throws.
        fillA2A(t, "100", "x", "RM9999");
        click(t, R.id.mt_sm_btnSubmit2);
        assertTrue(toast(), toast().startsWith("Error details"));
        assertNull(shadowOf(t).getNextStartedActivity());

        // A confirmation whose service point is not in the chosen town fails and returns to the transfer.
        String sent = "Ann__237699000001__1000__CAMEROON__YAOUNDE__DOUALA AKWA__Yes____Yes____English__alice__dev--android_id";
        // sysDATA is built as a name, amount, fee and total joined by single underscores, then a
        // colon, then the request fields joined by double underscores; here the town and the
        // service point disagree.
        PageTransferA2PConfirm confirm = open(PageTransferA2PConfirm.class, new Intent(RuntimeEnvironment.getApplication(),
                PageTransferA2PConfirm.class).putExtra("sysDATA", "Ann_1000_100_1100:" + sent));
        click(confirm, R.id.ca2pT_btn_submit);
        assertEquals("DOUALA AKWA IS NOT A SERVICE POINT OF YAOUNDE", toast());
        next(confirm, PageTransfer.class);
    }

    @Test
    public void failedConnectionIsShownByTheScreens() throws Exception {
        // Every screen is prepared while the server still runs, so their lists are filled before
        // it stops.
        PageTransfer t = transferScreen();
        fillA2P(t, "237699000001", "1000");
        PageReportDeposit report = open(PageReportDeposit.class);
        DcaProValidateCollection v = collectorScreen(R.id.menu_btn3, DcaProValidateCollection.class);
        DcaProMakeCollection c = collectionScreen();
        pick(c, R.id.child_F3, "Jean Kamga");
        type(c, R.id.child_F4, "100");
        // From here on every request fails to connect, and each screen must show the Error details
        // text in its toast, list row or spinner.
        StubServer.stop();
        try {
            click(c, R.id.log_btn1);
            assertTrue(toast(), toast().startsWith("Error details"));
            click(t, R.id.mt_sm_btnSubmit1);
            assertTrue(toast(), toast().startsWith("Error details"));
            click(report, R.id.mbb_btn_m4);
            assertTrue(rows(report.findViewById(R.id.sbb_list_v2), R.id.prd_lv_tv1).get(0).startsWith("Error details"));
            click(v, R.id.log_btn1);
            assertTrue(rows(v.findViewById(R.id.dca_lv_sc1), R.id.dca_lv_col1).get(0).startsWith("Error details"));
            // A collection screen built while the server is down puts the error text into the
            // branch spinner in place of branches.
            DcaProMakeCollection offline = Robolectric.buildActivity(DcaProMakeCollection.class).setup().get();
            assertTrue(((Spinner) offline.findViewById(R.id.child_F1)).getSelectedItem().toString().startsWith("Error details"));
        } finally {
            // Restarting in finally keeps the server up for later tests even when an assertion
            // above fails.
            StubServer.start(RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void listRowsWhoseFirstFieldIsOneCharacterAreSplit() throws Exception {
        PageReportDeposit report = open(PageReportDeposit.class);
        ListView deposits = report.findViewById(R.id.sbb_list_v2);
        // A row whose first field is one character is split at underscores: 7_CASH IN_500_...
        // gives 7, CASH IN and 500 in the first three columns.
        deposits.setAdapter(new CustomAdapter(report, new String[]{"7_CASH IN_500_DOUALA AKWA_CONFIRMED"}));
        assertEquals(Arrays.asList("7|CASH IN|500"), rows(deposits, R.id.prd_lv_tv1, R.id.prd_lv_tv2, R.id.prd_lv_tv3));
        DcaProValidateCollection v = open(DcaProValidateCollection.class);
        ListView collections = v.findViewById(R.id.dca_lv_sc1);
        // CustomAdapter2 is an inner class, so it is built on the screen instance; its seventh
        // column gets SAVED.
        collections.setAdapter(v.new CustomAdapter2(v, new String[]{"7_2026-01-14_CU1_Jean Kamga_500_CO1_SAVED"}));
        assertEquals(Arrays.asList("7|2026-01-14|SAVED"), rows(collections, R.id.dca_lv_col1, R.id.dca_lv_col2, R.id.dca_lv_col7));
    }

    @Test
    public void topupScreensRefusePromptsAndRepeatedOrWrongRequests() throws Exception {
        HomePage home = homePage();
        PageTopupRequest reg = registerBankAccount(home, "BA-300");
        // MFI is the spinner's prompt entry, so picking it counts as no choice.
        pick(reg, R.id.tu_req_list1, "MFI");
        click(reg, R.id.tu_req_btnS);
        assertEquals("YOU MUST SELECT THE MFI", spinnerError(reg, R.id.tu_req_list1));
        // Registering BA-300 a second time is refused.
        registerBankAccount(home, "BA-300");
        assertEquals("THIS ACCOUNT IS ALREADY REGISTERED", toast());
        // BANK ACCOUNT is the account spinner's prompt, so submitting with it selected is flagged.
        PageTopupRegisterAccount request = topupRequest(home, "BANK ACCOUNT");
        click(request, R.id.tu_reg_btnS);
        assertEquals("SELECT THE BANK ACCOUNT NUMBER", spinnerError(request, R.id.tu_reg_list3));
        pick(request, R.id.tu_reg_list3, "BA-300");
        // An amount of zero is refused as a wrong amount.
        type(request, R.id.tu_reg_txt1, "0");
        click(request, R.id.tu_reg_btnS);
        assertEquals("UNKNOWN BANK ACCOUNT OR WRONG AMOUNT", toast());
        // The same account, amount and date are sent twice, and the second request is refused as
        // already recorded.
        for (int i = 0; i < 2; i++) {
            pickAccount(request, "BA-300");
            type(request, R.id.tu_reg_txt1, "700");
            type(request, R.id.tu_reg_txt2, "2026-09-09");
            click(request, R.id.tu_reg_btnS);
        }
        assertEquals("THIS REQUEST IS ALREADY RECORDED", toast());
    }

    @Test
    public void agentScreensCheckFieldsAndRefuseWrongOrRepeatedEntries() throws Exception {
        // With no CRN the login stops at that field; with a wrong BRN the server refuses it.
        DcaProLogin login = open(DcaProLogin.class);
        type(login, R.id.dca_log_obj1, "paul");
        type(login, R.id.dca_log_obj2, "paul123");
        click(login, R.id.dca_log_obj6);
        assertEquals("ENTER YOUR CRN", error(login, R.id.dca_log_obj3));
        type(login, R.id.dca_log_obj3, "CRN01");
        type(login, R.id.dca_log_obj4, "BRN02");
        click(login, R.id.dca_log_obj6);
        assertEquals("WRONG AGENT, PASSWORD, CRN OR BRN", toast());

        DcaProHome home = agentHome();
        click(home, R.id.menu_btn1);
        DcaManageCustomer m = next(home, DcaManageCustomer.class);
        click(m, R.id.log_btn1);
        assertEquals("SELECT THE BRANCH", spinnerError(m, R.id.child_F1));
        pick(m, R.id.child_F1, "DOUALA BONABERI");
        pick(m, R.id.child_F2, "Eric Fouda");
        click(m, R.id.log_btn1);
        assertEquals("CUSTOMER NAME", error(m, R.id.child_F3));
        // Going back to the branch prompt empties the collector spinner.
        pick(m, R.id.child_F1, "SELECT THE BRANCH");
        assertEquals(0, ((Spinner) m.findViewById(R.id.child_F2)).getCount());

        DcaProMakeCollection c = collectionScreen();
        click(c, R.id.log_btn1);
        assertEquals("SELECT THE CUSTOMER", spinnerError(c, R.id.child_F3));
        // A negative amount is refused; month 1 makes the date 2026-02-20.
        collect("Rose Abena", "-5", 1, 20);
        assertEquals("UNKNOWN CUSTOMER OR WRONG AMOUNT", toast());
        collect("Rose Abena", "300", 1, 20);
        // A second collection for the same customer and date is refused, and the reply names the
        // date.
        collect("Rose Abena", "400", 1, 20);
        assertEquals("A COLLECTION OF THIS CUSTOMER IS ALREADY SAVED FOR 2026-02-20", toast());

        // home is the agent home from agentHome above, and its third button opens the validation
        // screen.
        click(home, R.id.menu_btn3);
        DcaProValidateCollection v = next(home, DcaProValidateCollection.class);
        pick(v, R.id.child_F1, "DOUALA AKWA");
        click(v, R.id.log_btn1);
        // With a branch picked but no collector, the collector spinner is flagged.
        assertEquals("SELECT THE COLLECTOR", spinnerError(v, R.id.child_F2));
    }
}
