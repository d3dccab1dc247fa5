/*
 * Downloads the dictionary archive from the test server, unzips it into the zip folder and loads
 * the car brand list from it. It first checks that no dictionary file exists yet. It then checks
 * that dic.dat appears after unzipping and that LoginDataUtil now finds it.
 */
package com.draritra.user.module.login.util;

import com.draritra.user.AppTestSupport;
import com.draritra.user.common.data.DataModule;
import com.draritra.user.common.pub.DownloadUtil;
import com.draritra.user.common.pub.FileUtil;
import com.draritra.user.module.pub.bean.CarBrandBean;
import com.draritra.user.module.pub.util.FilePathUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {

	/**
	 * Set by onComplete to the saved file's path; it stays null if the download never finishes.
	 */
	private String downloaded;

	@Test
	public void dictionaryIsDownloadedUnpackedAndLoaded() throws Exception {
		AppTestSupport.startServer();
		String url = "http://api.app.example/download/dic.zip";
		assertFalse(LoginDataUtil.getInstance().checkDictFileExists());

		DownloadUtil.getInstance().setOnDownLoadFinished(new DownloadUtil.OnDownLoadFinishedListener() {
			@Override
			public String getFilePath() {
				return null;
			}

			@Override
			public void onComplete(String filePath) {
				downloaded = filePath;
			}
		});
		DownloadUtil.getInstance().startDown(url, FileUtil.getFileName(url), FilePathUtil.getZipPath());
		// The assertion follows startDown at once, so the test relies on onComplete having run
		// before startDown returns. The saved file takes the last segment of the URL as its name.
		assertEquals(FilePathUtil.getZipPath() + "/dic.zip", downloaded);

		// Unpacking into the same folder as the archive is what puts dic.dat beside dic.zip.
		ZipUtil.UnZipFolder(RuntimeEnvironment.getApplication(), downloaded, FilePathUtil.getZipPath());

		assertTrue(FileUtil.isFileExist(FilePathUtil.getZipPath() + "/dic.dat"));
		assertTrue(LoginDataUtil.getInstance().checkDictFileExists());
		List<CarBrandBean> brands = DataModule.loadDict("carbrands", CarBrandBean.class);
		// The unpacked dictionary holds five brands, with 奥迪 first.
		assertEquals(5, brands.size());
		assertEquals("奥迪", brands.get(0).getName());
	}
}
