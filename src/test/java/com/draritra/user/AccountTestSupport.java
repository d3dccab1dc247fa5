/*
 * Test helpers that work directly on the Store of the server started by
 * AppTestSupport.startServer. Every method locks the store while reading or writing it, so tests
 * running at once see whole records. freeMobile picks an unused number, and newUser builds on it
 * to insert a fresh user and, if asked, a default car. storedUser returns a copy of a stored user,
 * and sentCode reads the verify codes the server recorded.
 */
package com.draritra.user;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import carapp.server.Store;

/**
 * Helpers of the account tests: users of their own in the stand-in (so that changing a password, a
 * mobile or a profile leaves the seed users alone) and the SMS code the stand-in sent.
 */
public final class AccountTestSupport {

	private AccountTestSupport() {
	}

	/** A mobile no user of the stand-in has. */
	public static String freeMobile() throws Exception {
		Store store = AppTestSupport.startServer().getStore();
		// The lock is reentrant, so newUser can call this method while it already holds the same
		// lock.
		synchronized (store) {
			String mobile;
			do {
				// Microseconds mod 10^8 give 0 to 99999999; added to 13900000000 this yields an
				// 11-digit number from 13900000000 to 13999999999. The loop draws again while the
				// number is taken.
				mobile = String.valueOf(13900000000L + (System.nanoTime() / 1000) % 100000000L);
			} while (findByMobile(store, mobile) != null);
			return mobile;
		}
	}

	/** Adds a user with a city (and a default car when withCar) to the stand-in; returns the stored object. */
	public static JsonObject newUser(String password, boolean withCar) throws Exception {
		Store store = AppTestSupport.startServer().getStore();
		synchronized (store) {
			JsonObject user = new JsonObject();
			// The mobile is chosen while the store is locked, so no other test can take it before
			// the insert below.
			user.addProperty("mobile", freeMobile());
			user.addProperty("password", password);
			user.addProperty("name", "王五");
			user.addProperty("nickName", "老王");
			user.addProperty("sex", 2);
			user.addProperty("birthday", "1985-06-01");
			user.addProperty("citySn", "330100");
			// The id returned by insert links the optional car to this user.
			int id = store.insert("users", user);
			if (withCar) {
				JsonObject car = new JsonObject();
				car.addProperty("userId", id);
				car.addProperty("brandId", 4);
				car.addProperty("brandName", "丰田");
				car.addProperty("seriesId", 401);
				car.addProperty("seriesName", "卡罗拉");
				car.addProperty("modelId", 40101);
				car.addProperty("modelName", "2016款 1.2T CVT GL");
				car.addProperty("info", "丰田卡罗拉2016款 1.2T CVT GL");
				car.addProperty("buyTime", "2016-08");
				car.addProperty("isDefault", 1);
				store.insert("userCars", car);
			}
			return user;
		}
	}

	/** The stand-in's stored user of that id. */
	public static JsonObject storedUser(int id) throws Exception {
		Store store = AppTestSupport.startServer().getStore();
		synchronized (store) {
			// deepCopy is Gson's deep copy, so a test can edit the result without changing the
			// stored user.
			return store.find("users", "id", id).deepCopy();
		}
	}

	/** The code the stand-in last sent to this mobile by SMS (action 103), or null. */
	public static String sentCode(String mobile) throws Exception {
		Store store = AppTestSupport.startServer().getStore();
		synchronized (store) {
			// Returns the first entry in list order whose mobile matches, or null when none does.
			for (JsonElement e : store.list("verifyCodes")) {
				if (mobile.equals(e.getAsJsonObject().get("mobile").getAsString())) {
					return e.getAsJsonObject().get("verify").getAsString();
				}
			}
			return null;
		}
	}

	/**
	 * The caller must already hold the store lock, as freeMobile does; users without a mobile are
	 * skipped.
	 */
	private static JsonObject findByMobile(Store store, String mobile) {
		for (JsonElement e : store.list("users")) {
			JsonElement m = e.getAsJsonObject().get("mobile");
			if (m != null && mobile.equals(m.getAsString())) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}
}
