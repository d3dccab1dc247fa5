/*
 * Specializes DBUtil for the app's local store in draritra.db. getInstance creates the shared
 * object on first use and reopens it whenever it is closed. Opening creates the shopping-cart,
 * medication-history, medication-reminder and exercise-reminder tables if they are absent. The
 * cart methods build SQL by string formatting, scoped by the logged-in user id from DataModule,
 * and report only whether execSQL raised an error.
 */
package com.draritra.user.common.data;

import android.database.Cursor;

import com.draritra.user.base.application.MyApplication;
import com.draritra.user.module.shop.bean.ProductBean;

import java.util.Locale;

public class MyDBUtil extends DBUtil {
	private static MyDBUtil _dbInstance = null;

	public static MyDBUtil getInstance() {
		if (_dbInstance == null) {
			_dbInstance = new MyDBUtil();
			_dbInstance.setDBName("draritra.db");
		}

		// This is checked on every call, so a caller that closed the database gets it reopened the
		// next time.
		if (_dbInstance.isOpen() == false) {
			_dbInstance.db_open(MyApplication.getInstance().getApplicationContext());
		}

		return _dbInstance;
	}

	@Override
	public void onDatabaseOpend() {
		String sql = "create table if not exists shopcart(" +
					"sid integer primary key autoincrement," +
					"uid integer not null," +
					"id integer not null," +
					"name varchar(255) not null," +
					"discount decimal(10,2) not null default 0," +
					"image varchar(255) null," +
					"usePoints integer not null default 0," +
					"num integer not null default 0," +
					"createtime timestamp not null default (datetime('now','localtime'))," +
					"brand varchar(255) not null," +
					"info varchar(255) not null," +
					"model varchar(255) not null," +
					"quantity integer not null default 0," +
					"price decimal(10,2) not null default 0" +
				");";
		execSQL(sql);
		sql = "alter table shopcart add column usePoints integer not null default 0";
		// Adds usePoints to a cart table created before that column existed. On a table that
		// already has it, the statement errors, execSQL logs and returns false, and opening goes
		// on. Calling getInstance here does not recurse: the instance is already assigned and its
		// database set before this hook runs, so isOpen is true.
		getInstance().execSQL(sql);
		String createMedicalHistory = "CREATE TABLE if not exists medicalhistory(id integer primary key autoincrement,userid integer not null,medicalid integer not null,name varchar(50) not null,unit varchar(10) not null,count varchar(10) not null,date char(10) NOT NULL DEFAULT (date('now','localtime')))";
		execSQL(createMedicalHistory);
		String createMedicalRemind = 
				"CREATE TABLE if not exists medicalremind ( " +
						"id integer primary key autoincrement , " +
						"userid integer not null , "+
						"content text not null , " +
						"medicalsize integer default 0 , " +
						"time char(4) not null, " +
						"routing char(7) not null default('1111111') ,  " +
						"parentid integer default 0 , " +
						"state integer default  1, " +
						"remark varchar(200) , " +
						"createtime timestamp not null default (datetime('now','localtime')) "+")";
		execSQL(createMedicalRemind);
		String createSportRemind = "CREATE TABLE if not exists sportremind ( " +
				" id integer primary key autoincrement ,  " +
				"userid integer not null , " +
				"type integer not null default 1, " +
				" content varchar(20) not null , "+
				" time char(4) not null , " +
				"routing char(7) not null default('1111111') , " +
				"parentid integer default 0 , " +
				" state integer default  1,"+
				"remark varchar(200) , " +
				"createtime timestamp not null default (datetime('now','localtime'))  );";
		execSQL(createSportRemind);
		
	}
	
	// doubles single quotes so a value can sit inside a quoted SQL literal
	private static String escapeSql(Object value) {
		// For example, O'Brien becomes O''Brien; numeric fields skip this and go through %d or %f
		// instead.
		return String.valueOf(value).replace("'", "''");
	}
	
	/***********
	 * The function to do DB operation for shopping cart
	 * 
	 * 
	 */
	
	public boolean addToCart(ProductBean productBean, int num) {
		 
		 // With nobody logged in this is 0, so cart rows go under uid 0.
		 int uid = DataModule.getInstance().getLoginedUserId();
		 
		 int pid = productBean.getId();
		 String sql = String.format(Locale.CHINESE, 
				 "select * from shopcart where uid=%d and id=%d", uid, pid);
		 Cursor cursor = querySQL(sql);
		 // A null cursor means the lookup failed, and the method returns false without writing.
		 if ( cursor != null ) {
			 if ( cursor.getCount()  > 0 ) {
				 // An existing row for this user and product has its count raised and its
				 // timestamp refreshed; its other stored product details stay as first inserted.
				 sql = String.format(Locale.CHINESE, 
						 "update shopcart set num = num + %d,createtime= datetime('now','localtime')  where uid = %d and id = %d", 
						 num, uid, pid );
			 } else {
				 // Locale.CHINESE makes %f print a period and six decimals, e.g. 12.5 becomes
				 // 12.500000, so the SQL literal parses; string fields go through escapeSql.
				 sql = String.format(Locale.CHINESE,
						 "insert into shopcart" +
						 "(uid, id, name, discount, image, num,usePoints,brand,info,model,quantity,price)" +
						 " values(" +
						 " %d, %d, '%s', %f, '%s', %d,%d,'%s','%s','%s',%d,%f" +
						 ")",
						 uid, pid, escapeSql(productBean.getName()), productBean.getDiscount(), escapeSql(productBean.getImage()), num, productBean.getUsePoints()
						 ,escapeSql(productBean.getBrand()),escapeSql(productBean.getInfo()),escapeSql(productBean.getModel()),productBean.getQuantity(),productBean.getPrice());
			 }

			 cursor.close();	// must close cursor

			 if ( execSQL(sql) ) {
				 return true;
			 }
		}		 
		 
		 return false;
	}
	
	public boolean removeFromCart(int productId) {
		int uid = DataModule.getInstance().getLoginedUserId();
		 
		String sql = String.format(Locale.CHINESE, 
				 "delete from shopcart where uid=%d and id = %d", uid, productId);
		
		// Deleting a product that is not in the cart still returns true, since execSQL fails only
		// on an exception.
		if ( execSQL(sql) )
			return true;
		
		return false;
	}
	
	public boolean emptyCart() {
		int uid = DataModule.getInstance().getLoginedUserId();
		
		String sql = String.format(Locale.CHINESE, 
				"delete from shopcart where uid=%d", uid );
		
		if ( execSQL(sql) ) {
			return true;
		}
		
		return false;
	}
	
	public boolean addCartProductNum(int productId, int add_num) {
		int uid = DataModule.getInstance().getLoginedUserId();
		
		// A negative add_num lowers the count. A product that is not in the cart matches no row
		// and still returns true.
		String sql = String.format(Locale.CHINESE, 
				"update shopcart set num = num + %d where uid=%d and id = %d", add_num, uid, productId);
		if ( execSQL(sql) ) {
			return true;
		}
		return false;
	}
	
}
