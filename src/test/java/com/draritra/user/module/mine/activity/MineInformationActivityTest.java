/*
 * Edits a new user's profile: it uploads ID card and licence photos, saves the nickname and ID
 * number, and checks that a blank nickname and a birthday in the current year are refused. After
 * saving, the test compares the account screen, the stored user and the images the backend now
 * serves against the inputs. waitForUpload polls the logged-in user until the upload URL is set,
 * and served fetches the stored file and decodes it.
 */
package com.draritra.user.module.mine.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import com.draritra.user.AccountTestSupport;
import com.draritra.user.AppTestSupport;
import com.draritra.user.R;
import com.draritra.user.common.data.DataModule;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.concurrent.Callable;

import static com.draritra.user.AppTestSupport.photo;
import static com.draritra.user.AppTestSupport.pickPhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class MineInformationActivityTest {

	private int userId;
	private Activity account;
	private Activity info;

	@Before
	public void setUp() throws Exception {
		JsonObject user = AccountTestSupport.newUser("abc123", true);
		userId = user.get("id").getAsInt();
		account = AppTestSupport.openFromMine(AppTestSupport.home(userId), R.id.rel_mine_useinfo);
		account.findViewById(R.id.rel_username).performClick();
		info = AppTestSupport.follow(account);
	}

	@Test
	public void savesTheProfileWithTheIdCardAndLicencePhotos() throws Exception {
		// A new user starts with the nickname 老王.
		assertEquals("老王", text(R.id.et_nickname));
		// The photo is 64 by 48, so the stored image's width can be compared with 64 later.
		pickPhoto(info, info.findViewById(R.id.img_idcard), photo("id", 64, 48));
		// Each upload must finish before the next pick or the save, so that its URL is already on
		// the user being saved.
		waitForUpload("idcard");
		pickPhoto(info, info.findViewById(R.id.img_iddrive), photo("licence", 40, 30));
		waitForUpload("licence");
		((TextView) info.findViewById(R.id.et_nickname)).setText("小王");
		((TextView) info.findViewById(R.id.et_idcard)).setText("330106198506011234");
		info.findViewById(R.id.btn_right).performClick();

		AppTestSupport.waitForToast("保存成功");
		AppTestSupport.back(account, info);
		assertEquals("小王", ((TextView) account.findViewById(R.id.tv_username_detail)).getText().toString());
		JsonObject stored = AccountTestSupport.storedUser(userId);
		assertEquals("小王", stored.get("nickName").getAsString());
		assertEquals("330106198506011234", stored.get("idcard").getAsString());
		// Decoding what the backend serves and comparing its size shows the uploaded images
		// themselves reached the server.
		assertEquals(64, served(stored.get("idcardImg").getAsString()).getWidth());
		assertEquals(30, served(stored.get("drivelicenseImg").getAsString()).getHeight());
	}

	@Test
	public void refusesABlankNicknameAndABirthdayThisYear() throws Exception {
		((TextView) info.findViewById(R.id.et_nickname)).setText(" ");
		info.findViewById(R.id.btn_right).performClick();
		assertEquals(info.getString(R.string.info_write_username), AppTestSupport.toast());

		info.findViewById(R.id.rel_mine_birthday).performClick();
		// Picks wheel row (current year − 1940), which the test treats as the current year, and
		// that choice is refused.
		AppTestSupport.pick(R.id.wheel_year, Calendar.getInstance().get(Calendar.YEAR) - 1940);
		assertEquals(info.getString(R.string.doctor_add_time), AppTestSupport.toast());
		// The refused pick leaves the new user's birthday at 1985-06-01.
		assertEquals("1985-06-01", text(R.id.mine_birthday_detail));
		assertFalse(info.isFinishing());
	}

	private void waitForUpload(final String which) throws Exception {
		AppTestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Reads from DataModule's logged-in user, which the app updates once the upload
				// reply arrives.
				String url = "idcard".equals(which) ? DataModule.getInstance().getLoginUserInfo().getIdcardImg()
						: DataModule.getInstance().getLoginUserInfo().getDrivelicenseImg();
				return url != null && url.length() > 0;
			}
		});
	}

	/** The image the backend serves at the upload's fileUrl. */
	private static Bitmap served(String fileUrl) throws Exception {
		// Requests the stored path from the app's API host, and the backend must answer with 200.
		HttpURLConnection conn = (HttpURLConnection) new URL("http://api.carapp.example/" + fileUrl).openConnection();
		assertEquals(200, conn.getResponseCode());
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Reads 4096-byte chunks until read returns end of stream.
		for (int n; (n = in.read(buf)) > 0; ) {
			bytes.write(buf, 0, n);
		}
		in.close();
		return BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.size());
	}

	private String text(int id) {
		return ((TextView) info.findViewById(id)).getText().toString();
	}
}
