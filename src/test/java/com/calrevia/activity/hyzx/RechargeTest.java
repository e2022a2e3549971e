/*
 * Runs the purchase path from the home screen's buy button, through the plan list, to the pay
 * screen, and then pays through the static PayTask.billing hook. choosePlan logs in, picks
 * profession 17 and stores the user id and the Recharge screen in fields that the tests check
 * afterwards. broadcasts collects the actions of every broadcast sent on the application, so the
 * success flow can be observed. The default billing answers unpaid; the second test swaps in one
 * whose settle returns true for every trade and restores the old one at the end.
 */
package com.calrevia.activity.hyzx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.calrevia.R;
import com.calrevia.activity.GetAuth;
import com.calrevia.activity.sysmain.SysMain;
import com.calrevia.support.AppTestCase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RechargeTest extends AppTestCase {

	private String yhId;
	private Recharge recharge;

	/** From 购买 on the home screen to the pay screen of the 12-month plan. */
	private Recharge_Pay choosePlan() throws Exception {
		yhId = login();
		chooseProfession("17", "幼儿园教师资格（综合素质）");
		SysMain main = Robolectric.buildActivity(SysMain.class).setup().get();
		main.findViewById(R.id.sysmain_gwc).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(Recharge.class.getName(), next.getComponent().getClassName());
		recharge = Robolectric.buildActivity(Recharge.class, next).setup().get();
		final ListView list = (ListView) recharge.findViewById(R.id.recharge_listview);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		// Three plans are listed; row 1 is the one whose pay screen shows a price of 50 for 12
		// months.
		assertEquals(3, list.getAdapter().getCount());
		assertTrue(textOf(list.getAdapter().getView(2, null, list)).contains("不限时"));
		shadowOf(list).performItemClick(1);
		next = shadowOf(recharge).getNextStartedActivity();
		assertEquals(Recharge_Pay.class.getName(), next.getComponent().getClassName());
		Recharge_Pay pay = Robolectric.buildActivity(Recharge_Pay.class, next).setup().get();
		assertEquals("50", ((TextView) pay.findViewById(R.id.recharge_pay_price)).getText().toString());
		assertEquals("12", ((TextView) pay.findViewById(R.id.recharge_pay_monthCount)).getText().toString());
		return pay;
	}

	private List<String> broadcasts() {
		List<String> actions = new ArrayList<String>();
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			actions.add(intent.getAction());
		}
		return actions;
	}

	@Test
	public void payingSendsTheOrderAndTheBillingServiceAnswersUnpaid() throws Exception {
		Recharge_Pay pay = choosePlan();
		pay.findViewById(R.id.recharge_pay_payBtn).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "订单支付失败".equals(latestToast());
			}
		});
		// The newest order the stub server received must carry the user, the profession and the
		// plan's month count and price, even though the payment failed.
		JSONObject order = server.orders.get(server.orders.size() - 1);
		assertEquals(yhId, order.getString("yh_id"));
		assertEquals("17", order.getString("zy_id"));
		assertEquals("12", order.getString("count"));
		assertEquals("50", order.getString("amount"));
		// An unpaid answer grants no membership: the auth type is not LOGIN_AUTH, no refresh_auth
		// broadcast goes out and the pay screen stays open.
		assertFalse(GetAuth.authType == GetAuth.Auth.LOGIN_AUTH);
		assertFalse(broadcasts().contains("refresh_auth"));
		assertFalse(pay.isFinishing());
	}

	@Test
	public void paidByTheBillingServiceRunsTheSuccessFlow() throws Exception {
		PayTask.Billing unpaid = PayTask.billing;
		// billing is static, so without the finally block below the replacement would outlive this
		// test.
		PayTask.billing = new PayTask.Billing() {
			public boolean settle(String tradeNo, String totalFee) {
				return true;
			}
		};
		try {
			final Recharge_Pay pay = choosePlan();
			pay.findViewById(R.id.recharge_pay_payBtn).performClick();
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return pay.isFinishing();
				}
			});
			// Success closes both the pay screen and the plan list and announces the payment with
			// two broadcasts.
			assertTrue(recharge.isFinishing());
			assertTrue(broadcasts().contains("refresh_auth"));
			assertTrue(broadcasts().contains("paySuccess2LoadMore"));
		} finally {
			PayTask.billing = unpaid;
		}
	}
}
