/*
 * Holds app-wide state as public static fields that any screen can read or overwrite, so a value
 * chosen on one page reaches the next without being passed along. Nothing in this class clears or
 * resets a field, so each keeps its last value while the class stays loaded. Fields without an
 * initializer start as null, 0 or false, and readers must handle that, as the list cells do when
 * they compare against a key that was never set. Each list is created once, so every caller shares
 * and changes the same instance.
 */
package com.sky.sickroom.sick.state;

import com.sky.sickroom.sick.servicemodel.GongYiZanZhuMV;
import com.sky.sickroom.sick.servicemodel.KYUsersSM;
import com.sky.sickroom.sick.servicemodel.MedicineListSM;
import com.sky.sickroom.sick.servicemodel.PAdvertisementSM;
import com.sky.sickroom.sick.servicemodel.RemindListSM;
import com.sky.sickroom.sick.viewmodel.ImgVM;

import java.util.ArrayList;

/**
 * 缓存共享数据
 * **/
public class AppStore {

	//nsurl是否为空
	public static boolean url=false;
	//储存获取的本地图片
	public static ArrayList<ImgVM> imglist=new ArrayList<ImgVM>();
	//储存获取到的本地图片的路径string
	public static String imgStr=" ";
	public static ArrayList<String> imgStrList=new ArrayList<String>();
	//外层在跳转点切换swipe 的position（如：日志点击修改日志swipe切换到添加日志页面）
	public static int swipePosition;
	public static String LastOperationTime=" ";
	public static String LastTime=" ";
	/**
	 * RecordTime and recordTime differ only by case and are separate fields. RecordTime starts
	 * empty while recordTime starts null, so calling a method on recordTime before it is set
	 * throws NullPointerException.
	 */
	public static String RecordTime="";
	public static String recordTime;
	public static String date;
	public static ArrayList<String> schDateTagFlag=new ArrayList<String>();
	//手机号
	public static String phonenumber="";
	//即时问诊发起时的病种
	public static String illnessName="";
	//即时问诊发起时的症状
	public static String illnessNamedetail="";
	//即时问诊发起时的其它疾病
	public static String otherDisease="";
	//点击医生名后传值
	public static String chatto="";
	//医生名,账号,头像
	public static String chattoname;
	public static String yuid;
	public static String chattohead;
	//添加协议相关的值
	public static String agreementname="";
	//是否点击+按钮添加药
	public static String medcine="";
	//编辑协议点击编辑和完成时
	public static String lastmedcine="";
	//设置提醒中的重复类型
	public static int repeatType=1;
	//从挂号页面传到活动列表页面的页面标志
	public static String pagename=" ";
	public static int page;
	//点击搜索返回时传值community
	public static String controlname="";
	//选择城市传值
	public static String cityKey;
	public static String cityName;
	//选择医院传值
	public static String hName="";
	public static String hospitalKey;
	public static String hospitalName;
	public static String illnessSortKey="";
	/**
	 * DiagnoseLeftActivity.bind compares each row's keyString with this value to choose the white
	 * background. While it is still null, equals returns false and every row stays grey.
	 */
	public static String illnessDpartmentKey;
	public static String illnessKey;
	//剂量信息
	public static ArrayList<MedicineListSM> medicineList=new ArrayList<MedicineListSM>();
	//修改用药信息时更改的信息
	public static String showpic=" ";
	//设置提醒单例传值
	public static RemindListSM remindListSM=new RemindListSM();
	//图片路径
	public static String picpath;
	public static int timeflag;
	public static String beginTime;
	public static String endTime="";
	public static boolean canremove;
	//医生排班传值
	public static String docKey;

	//分组checkin
	public static boolean noresume;

	public static String departmentKey;
	public static String typeKeyString;
	//添加用药提醒的种类   adddiaug   check   用药日志
	public static String recordstate="";

	//广告数据模型
	public static PAdvertisementSM padver;

	/**
	 * Starts as an empty KYUsersSM rather than null, so readers can reach its fields before any
	 * doctor data has been stored.
	 */
	public static KYUsersSM docsm=new KYUsersSM();

	//广告页 找开url，true ,false
	public static int guanggao_detailFlag;

	public static boolean vpToGY = false;

	//投票
	public static String checkVoteOrNO="投票";

	//查询日志日期
	public static String searchdate="";

	//服务包
	public static String ordertype="";
	//是否从登录页面跳转到主页面
	public static boolean fromlogin;
	//是否从登陆页面跳转过来的
	public static boolean resume;
	//是否从医院选择页面跳转过来的
	public static boolean hidetimepk;
	//是否从主页面跳转到检查类别页面
	public static boolean tomain;
	/**
	 * The explicit false matches the default for a static boolean, so dropping the initializer
	 * would change nothing.
	 */
	public static boolean toMainAgain=false;
	//是否从首页跳转到医生站首页
	public static boolean todocmain;
	public static boolean cannot;




	//既往病史
	public static String medicalHistory="";
	//投票id
	public static String hUserId;
	//删除提醒所需id
	public static String hkey;

	//检查单跳到医院选择页面的传到跳转页的值
	public static String payaskphonenum;
	//检查单跳到关注页面的传到跳转页的值
	public static String checkname;
	//检查单的病人id
	public static String diaryKey;
	//检查单所在的科室
	public static String departmentname;
	//添加用药提醒的药流的数组   String,arraylist
	public static ArrayList<RemindListSM> remindlist=new ArrayList<RemindListSM>();
	//别人的头像
	public static String headImgUrl;

	public static boolean delcheck=false;
	//详情页的用药提醒的药和剂量
	public static String onemedcine;

	public static boolean commentssuccess;

	public static String addmedicinediaryStr=" ";
	public static String diaryStr=" ";

	//每条用药信息拼成的string，与medicineList一一对应
	public static ArrayList<String> medicineStrList = new ArrayList<String>();
	public static String bmivalue = "";


	public static GongYiZanZhuMV gongYiZanZhu;

	public static int isAgree;

	public static float ConsultStandard;
	public static float ContractStandard;
}
