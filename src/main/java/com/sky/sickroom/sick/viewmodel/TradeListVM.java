/*
 * Order record rendered by MyOrderItemActivity; its public fields carry the order id, the payer
 * and payee with their names, keys, balances and bank accounts, the amount sent, tax and integral
 * used, timestamps, and listPage.
 */
package com.sky.sickroom.sick.viewmodel;

import com.dandelion.model.IViewModel;
import com.sky.sickroom.sick.sunactivity.MyOrderItemActivity;

public class TradeListVM implements IViewModel {

	@Override
	public Class<?> getViewClass() {
		return MyOrderItemActivity.class;
	}
	/**
	 * ID, ServeType, PayType and the bank type fields are primitive ints, so each reads 0 until
	 * assigned.
	 */
	public int ID;
	public String OrderId;
	public String CreateUserId;
	public String CreateUserName;
	public String CreatedTime;
	public String RunOutTime;
	public int ServeType;
	public String Remark;
	public String HospitalName;
	public int PayType;
	public String certid;
	public float CreateUserBalance;
	public float ToUserBalance;
	public float SendMoney;
	public int	CreateBankType;		//付款银行类型
	public String CreateBankId;		//付款银行账号
	public int 	ToBankType;			//收款银行类型
	public String ToBankId;			//收款银行账号
	public float UseIntegral;
	public String queryId;
	public String merid;  
	public String ToUserId;
	public String ToUserName;
	public float TaxNum;
	public String OKTime;
	public String KeyString;
	public String ToUserKey;
	public String HospitalKey;
	public String CreateUserKey;
	public String ListPage;
}
