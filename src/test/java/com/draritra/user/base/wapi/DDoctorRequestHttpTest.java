/*
 * Sends real DDoctorRequestHttp requests through BaseManagment to the server started before each
 * test and checks which callback receives the outcome. The shared callback writes the parsed
 * response, the error text and the echoed tag into fields. send blocks until tag is set, and both
 * the success and the failure path set it, so either outcome ends the wait. A reply that parses
 * lands in result; a refused one lands in failure with the server's message.
 */
package com.draritra.user.base.wapi;

import com.draritra.user.AppTestSupport;
import com.draritra.user.module.login.bean.ClientInitBean;
import com.draritra.user.module.login.request.ClientInitRequestBean;
import com.draritra.user.module.login.response.ClientInitBeanResponseBean;
import com.rh.android.network_common.Interface.IHttpCallBack;
import com.rh.android.network_common.Management.BaseManagment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DDoctorRequestHttpTest {

	/**
	 * JUnit builds a new instance for each test, so these three fields start null in every test.
	 */
	private Object result;
	private String failure;
	private String tag;

	private final IHttpCallBack callBack = new IHttpCallBack() {
		@Override
		public void onStartCallBack(String callBackFlag) {
		}

		@Override
		public void onCancelCallBack(String callBackFlag) {
		}

		@Override
		public <T> void onSuccessCallBack(T responseData, String callBackFlag) {
			result = responseData;
			tag = callBackFlag;
		}

		@Override
		public void onFailureCallBack(String errMsg, String callBackFlag) {
			failure = errMsg;
			tag = callBackFlag;
		}
	};

	/**
	 * The start and cancel callbacks leave tag null, so only a success or a failure ends the wait.
	 */
	private final Callable<Boolean> answered = new Callable<Boolean>() {
		@Override
		public Boolean call() {
			return tag != null;
		}
	};

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
	}

	/**
	 * Builds one request that parses the reply into responseClass and tags it so the callback can
	 * be matched. It returns only after one of the two result callbacks has fired.
	 */
	private void send(BaseRequest bean, Class<?> responseClass, String requestTag) throws Exception {
		DDoctorRequestHttp request = new DDoctorRequestHttp(responseClass);
		request.setJsonObject(bean);
		request.setTag(requestTag);
		request.setCallBack(callBack);
		request.setShowDialog(false);
		BaseManagment.perHttpJsonRequest(request, RuntimeEnvironment.getApplication());
		AppTestSupport.waitFor(answered);
	}

	@Test
	public void clientInitReachesTheCallbackParsed() throws Exception {
		ClientInitBean clientInit = new ClientInitBean();
		clientInit.setDicsn(1);
		ClientInitRequestBean bean = new ClientInitRequestBean();
		bean.setClientInit(clientInit);
		send(bean, ClientInitBeanResponseBean.class, "101");

		assertNull(failure);
		// The tag passed to send comes back unchanged as callBackFlag.
		assertEquals("101", tag);
		ClientInitBeanResponseBean response = (ClientInitBeanResponseBean) result;
		assertEquals(1, response.getCode());
		assertEquals(1, response.getServerInit().getDictag().intValue());
		assertTrue(response.getServerInit().getCitys().size() > 1);
	}

	@Test
	public void refusedReplyReachesFailureWithItsMessage() throws Exception {
		BaseRequest unknown = new BaseRequest();
		unknown.setActId(99999);
		send(unknown, BaseRespone.class, "99999");

		// Nothing reaches onSuccessCallBack, and the server's refusal text comes through unchanged
		// as errMsg.
		assertNull(result);
		assertEquals("未知的操作", failure);
	}
}
