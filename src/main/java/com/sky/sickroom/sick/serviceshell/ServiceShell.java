package com.sky.sickroom.sick.serviceshell;

import com.dandelion.lib.L;
import com.dandelion.service.DataCallback;
import com.sky.sickroom.sick.servicemodel.AddBMISM;
import com.sky.sickroom.sick.servicemodel.AllCitySM;
import com.sky.sickroom.sick.servicemodel.AllKPHospitalSM;
import com.sky.sickroom.sick.servicemodel.BMINumSM;
import com.sky.sickroom.sick.servicemodel.BloodPressureSM;
import com.sky.sickroom.sick.servicemodel.BloodSugarSM;
import com.sky.sickroom.sick.servicemodel.CheckVoteOrNOSM;
import com.sky.sickroom.sick.servicemodel.CityMVListSM;
import com.sky.sickroom.sick.servicemodel.DepartmentDetailSM;
import com.sky.sickroom.sick.servicemodel.DepartmentSM;
import com.sky.sickroom.sick.servicemodel.GetAllRemindSM;
import com.sky.sickroom.sick.servicemodel.GetCheckListSM;
import com.sky.sickroom.sick.servicemodel.GetControlListSM;
import com.sky.sickroom.sick.servicemodel.GetControlSonListSM;
import com.sky.sickroom.sick.servicemodel.GetDiaryAllSM;
import com.sky.sickroom.sick.servicemodel.GetDiaryListSM;
import com.sky.sickroom.sick.servicemodel.GetEvaluateListSM;
import com.sky.sickroom.sick.servicemodel.GetIllnessListSM;
import com.sky.sickroom.sick.servicemodel.GetIllnessSortListSM;
import com.sky.sickroom.sick.servicemodel.GetPAdvertisementListSM;
import com.sky.sickroom.sick.servicemodel.GetTradeListSM;
import com.sky.sickroom.sick.servicemodel.GetXieYiSM;
import com.sky.sickroom.sick.servicemodel.GetYConsultListSM;
import com.sky.sickroom.sick.servicemodel.GetYUserSM;
import com.sky.sickroom.sick.servicemodel.GetYUsersListByDepartmentKeySM;
import com.sky.sickroom.sick.servicemodel.GongYiZanZhuMVList;
import com.sky.sickroom.sick.servicemodel.HUserMsgSM;
import com.sky.sickroom.sick.servicemodel.IllnessSM;
import com.sky.sickroom.sick.servicemodel.MyKYUsers;
import com.sky.sickroom.sick.servicemodel.RemindSM;
import com.sky.sickroom.sick.servicemodel.SearchHospitalSM;
import com.sky.sickroom.sick.servicemodel.ServicePhoneNumSM;
import com.sky.sickroom.sick.servicemodel.ServiceSendSM;
import com.sky.sickroom.sick.servicemodel.SickLoginSM;
import com.sky.sickroom.sick.servicemodel.SickRegistSM;
import com.sky.sickroom.sick.servicemodel.UpdateHUserMsgSM;

/**
 * Each method wraps one remote operation. The string picks the operation, returns() names the
 * class the reply is read into, with() lists the arguments by position, and whenDone() hands the
 * outcome to the caller's callback. The class keeps no state and every method returns void, so
 * callers get results only through the callback.
 */
public class ServiceShell {
    /**
     * H端登陆
     *
     * @param mobilePhone 手机号码
     * @param passWord    密码
     */
    public static void login(String mobilePhone, String passWord, DataCallback<SickLoginSM> callback) {
        // mobilePhone goes before passWord. Both are Strings, so the compiler does not check their
        // order.
        L.service.request("login").returns(SickLoginSM.class).with(mobilePhone, passWord).whenDone(callback);
    }

    /**
     * 获取验证码
     *
     * @param mobilePhone 手机号码
     * @param code        验证码类型
     */
    public static void getCheckKey(String mobilePhone, String code, DataCallback<SickRegistSM> callback) {
        // code goes second, after the phone number. SickRegistSM is also the reply class for
        // addHUser and forgetPassWord.
        L.service.request("getCheckKey").returns(SickRegistSM.class).with(mobilePhone, code).whenDone(callback);
    }

    /**
     * 注册H端用户
     *
     * @param mobilePhone 手机号码
     * @param passWord    密码
     * @param phoneCode   验证码
     * @param registid    客户端ID
     */
    public static void addHUser(String mobilePhone, String passWord, String phoneCode, String registid,
                                DataCallback<SickRegistSM> callback) {
        // registid goes last, after the verification code.
        L.service.request("addHUser").returns(SickRegistSM.class)
                .with(mobilePhone, passWord, phoneCode, registid).whenDone(callback);
    }

    /**
     * 忘记密码
     *
     * @param mobilePhone 手机号码
     * @param passWord    密码
     * @param authCode    验证码
     */
    public static void forgetPassWord(String mobilePhone, String passWord, String authCode,
                                      DataCallback<SickRegistSM> callback) {
        // The new password goes before the verification code, and both are Strings.
        L.service.request("forgetPassWord").returns(SickRegistSM.class)
                .with(mobilePhone, passWord, authCode).whenDone(callback);
    }

    /**
     * 计算BMI值
     *
     * @param weight 体重
     * @param height 身高
     */
    public static void getBMINum(String weight, String height, DataCallback<BMINumSM> callback) {
        // weight goes first and height second, the same order as the first two arguments of
        // addBMI.
        L.service.request("getBMINum").returns(BMINumSM.class).with(weight, height).whenDone(callback);
    }

    /**
     * BMI日志
     *
     * @param weight     体重
     * @param height     身高
     * @param userKey    绑定的H端key
     * @param exponent   身体指数
     * @param recordTime 记录日志的时间
     */
    public static void addBMI(String weight, String height, String userKey, String exponent, String recordTime,
                              DataCallback<AddBMISM> callback) {
        // Arguments go by position. All five are Strings, so swapping weight and height would
        // still compile but send each value in the wrong slot.
        L.service.request("addBMI").returns(AddBMISM.class)
                .with(weight, height, userKey, exponent, recordTime).whenDone(callback);
    }

    /**
     * 添加血糖日志
     *
     * @param time            时间段
     * @param HKey            绑定的H端key
     * @param bloodSugarValue 血糖值
     * @param recordTime      记录时间
     */
    public static void addBloodSugarDiary(int time, String HKey, String bloodSugarValue,
                                          String recordTime, DataCallback<AddBMISM> callback) {
        // time is passed as an int here, while addBoodPressureDiary passes its time section as a
        // String. Keep each call's type as declared.
        L.service.request("addBloodSugarDiary").returns(AddBMISM.class)
                .with(time, HKey, bloodSugarValue, recordTime).whenDone(callback);
    }

    /**
     * 添加血压日志
     *
     * @param timeSection 时间段
     * @param huserKey    绑定的H端key
     * @param num         血压值
     * @param recordTime  记录时间
     * @param heartRate   心率
     */
    public static void addBoodPressureDiary(String timeSection, String huserKey, String num,
                                            String recordTime, int heartRate, DataCallback<AddBMISM> callback) {
        // Keep this operation name spelled exactly as written. The string selects the remote
        // operation, so changing a letter names a different one.
        L.service.request("addBoodPressureDiary").returns(AddBMISM.class)
                .with(timeSection, huserKey, num, recordTime, heartRate)
                .whenDone(callback);
    }

    /**
     * 添加提醒
     *
     * @param title         标题
     * @param text          内容
     * @param CreateUserKey 创建者
     * @param beginTime     开始时间
     * @param endTime       结束时间
     * @param RepeatType    重复类型
     * @param IsShake       是否震动
     */
    public static void addKPRemind(String title, String text, String CreateUserKey,
                                   String beginTime, String endTime, int RepeatType, int IsShake,
                                   DataCallback<RemindSM> callback) {
        // RepeatType and IsShake are sent as ints, not booleans.
        L.service.request("addKPRemind").returns(RemindSM.class)
                .with(title, text, CreateUserKey, beginTime, endTime, RepeatType, IsShake)
                .whenDone(callback);
    }

    /**
     * 根据提醒Key查看提醒
     *
     * @param kpRemindKey 提醒key
     */
    public static void lookRemind(String kpRemindKey, DataCallback<RemindSM> callback) {
        L.service.request("lookRemind").returns(RemindSM.class).with(kpRemindKey).whenDone(callback);
    }

    /**
     * 获取月份中数据
     *
     * @param hKey    绑定的H端key
     * @param yearMon 年月
     */
    public static void getMonthAllRemind(String hKey, String yearMon, DataCallback<GetDiaryListSM> callback) {
        // The reply is read into GetDiaryListSM, the class getDiaryList also uses.
        L.service.request("getMonthAllRemind").returns(GetDiaryListSM.class)
                .with(hKey, yearMon).whenDone(callback);
    }

    /**
     * 获取每天的数据
     *
     * @param hKey      H端ID
     * @param beginTime 点的时间
     */
    public static void getDayAllRemind(String hKey, String beginTime, DataCallback<GetAllRemindSM> callback) {
        // This call shares GetAllRemindSM with getAllRemind.
        L.service.request("getDayAllRemind").returns(GetAllRemindSM.class).with(hKey, beginTime).whenDone(callback);
    }

    /**
     * 获取H端用户信息
     *
     * @param hKey H端ID
     */
    public static void getHUserMsg(String hKey, DataCallback<HUserMsgSM> callback) {
        L.service.request("getHUserMsg").returns(HUserMsgSM.class).with(hKey).whenDone(callback);
    }

    /**
     * 修改H端用户信息
     *
     * @param userKey    H端ID
     * @param illnessAge 患病时间
     * @param historyMsg 病史
     * @param HName      昵称
     * @param HeadUrl    头像
     * @param HAge       年龄
     * @param HSex       性别
     */
    public static void updateHUserMsg(String userKey, String illnessAge, String historyMsg, String HName,
                                      String HeadUrl, String HAge, String HSex, DataCallback<UpdateHUserMsgSM> callback) {
        // All seven arguments are Strings, including HAge and HSex, and they go in parameter
        // order.
        L.service.request("updateHUserMsg").returns(UpdateHUserMsgSM.class)
                .with(userKey, illnessAge, historyMsg, HName, HeadUrl, HAge, HSex).whenDone(callback);
    }

    /**
     * 获取血糖日志列表
     *
     * @param hKey H端key
     */
    public static void getBloodSugarDiaryList(String hKey, DataCallback<BloodSugarSM> callback) {
        L.service.request("getBloodSugarDiaryList").returns(BloodSugarSM.class).with(hKey).whenDone(callback);
    }

    /**
     * 获取血压日志列表
     *
     * @param hKey H端key
     */
    public static void getBoodPressureDiaryList(String hKey, DataCallback<BloodPressureSM> callback) {
        // Keep this operation name spelled exactly as written, since the string selects the remote
        // operation.
        L.service.request("getBoodPressureDiaryList").returns(BloodPressureSM.class).with(hKey).whenDone(callback);
    }

    /**
     * 获取H端客户服务订单列表
     *
     * @param hKey H端key
     */
    public static void getTradeList(String hKey, DataCallback<GetTradeListSM> callback) {
        L.service.request("getTradeList").returns(GetTradeListSM.class).with(hKey).whenDone(callback);
    }

    /**
     * 提交服务申请
     *
     * @param userKey  用户key
     * @param userName 用户名
     * @param content  内容
     * @param jpushKey 推送key
     */
    public static void addServiceSend(String userKey, String userName, String content, String jpushKey,
                                      DataCallback<ServiceSendSM> callback) {
        // jpushKey goes last, after the content.
        L.service.request("addServiceSend").returns(ServiceSendSM.class)
                .with(userKey, userName, content, jpushKey).whenDone(callback);
    }

    /**
     * 获取客服电话列表
     */
    public static void getServicePhoneNum(DataCallback<ServicePhoneNumSM> callback) {
        // Operations with no arguments still call with(), empty, before whenDone().
        L.service.request("getServicePhoneNum").returns(ServicePhoneNumSM.class).with().whenDone(callback);
    }

    /**
     * 查看自己KY列表
     *
     * @param keyString H端key
     * @param type      类型
     */
    public static void getMyKYUsersList(String keyString, String type, DataCallback<MyKYUsers> callback) {
        L.service.request("getMyKYUsersList").returns(MyKYUsers.class).with(keyString, type).whenDone(callback);
    }

    /**
     * 根据名字搜索KY列表
     *
     * @param keyString H端key
     * @param searchStr 要搜索的名字
     */
    public static void searchKYUsersList(String keyString, String searchStr, DataCallback<MyKYUsers> callback) {
        // The reply shares MyKYUsers with getMyKYUsersList. The H key goes first, then the name to
        // search.
        L.service.request("searchKYUsersList").returns(MyKYUsers.class).with(keyString, searchStr).whenDone(callback);
    }

    /**
     * 获取城市列表树
     */
    public static void getCityList(DataCallback<AllCitySM> callback) {
        L.service.request("getCityList").returns(AllCitySM.class).with().whenDone(callback);
    }

    /**
     * 搜索城市
     *
     * @param searchStr 要搜索的城市
     */
    public static void searchCityList(String searchStr, DataCallback<CityMVListSM> callback) {
        L.service.request("searchCityList").returns(CityMVListSM.class).with(searchStr).whenDone(callback);
    }

    /**
     * 选择城市
     *
     * @param keyString 城市key
     */
    public static void clickCity(String keyString, DataCallback<AddBMISM> callback) {
        // The reply is read into AddBMISM. That class is shared with many other calls here: BMI,
        // attention, evaluation, orders, password, diary updates and the version check. A field
        // change there affects all of them.
        L.service.request("clickCity").returns(AddBMISM.class).with(keyString).whenDone(callback);
    }

    /**
     * 获取县级医院列表
     *
     * @param keyString 县级城市key
     */
    public static void getKPHospitalList(String keyString, DataCallback<AllKPHospitalSM> callback) {
        L.service.request("getKPHospitalList").returns(AllKPHospitalSM.class).with(keyString).whenDone(callback);
    }

    /**
     * 搜索县级城市下的医院
     *
     * @param searchStr 搜索的字符串
     * @param keyString 县级城市的Key
     */
    public static void searchHospitalList(String searchStr, String keyString, DataCallback<SearchHospitalSM> callback) {
        // searchStr comes before keyString here, while the department and KY searches put the key
        // first.
        L.service.request("searchHospitalList").returns(SearchHospitalSM.class).with(searchStr, keyString).whenDone(callback);
    }

    /**
     * 获取医院下的科室
     *
     * @param keyString 医院key
     */
    public static void getDepartmentList(String keyString, DataCallback<DepartmentSM> callback) {
        L.service.request("getDepartmentList").returns(DepartmentSM.class).with(keyString).whenDone(callback);
    }

    /**
     * 搜索医院下的科室
     *
     * @param keyString 医院key
     * @param searchStr 科室搜索字符串
     */
    public static void searchDepartmentList(String keyString, String searchStr, DataCallback<DepartmentSM> callback) {
        // The hospital key goes first and the search string second. searchHospitalList puts its
        // search string first, so the two calls are not interchangeable.
        L.service.request("searchDepartmentList").returns(DepartmentSM.class).with(keyString, searchStr).whenDone(callback);
    }

    /**
     * 获取科室的基本信息
     *
     * @param keyString 科室key
     */
    public static void getKPDepartment(String keyString, DataCallback<DepartmentDetailSM> callback) {
        L.service.request("getKPDepartment").returns(DepartmentDetailSM.class).with(keyString).whenDone(callback);
    }

    /**
     * 获取KP-科室
     */
    public static void getIllnessDpartmentList(DataCallback<IllnessSM> callback) {
        // Keep this operation name spelled exactly as written, since the string selects the remote
        // operation.
        L.service.request("getIllnessDpartmentList").returns(IllnessSM.class).with().whenDone(callback);
    }

    /**
     * 根据科别key获取KP-科别下的疾病表
     *
     * @param IllnessSortKey 科别key
     */
    public static void getIllnessList(String IllnessSortKey, DataCallback<GetIllnessListSM> callback) {
        L.service.request("getIllnessList").returns(GetIllnessListSM.class).with(IllnessSortKey).whenDone(callback);
    }

    /**
     * 获取检查项目
     */
    public static void getCheckList(DataCallback<GetCheckListSM> callback) {
        L.service.request("getCheckList").returns(GetCheckListSM.class).with().whenDone(callback);
    }

    /**
     * KP-科别 （大科室）
     *
     * @param IllnessDpartmentKey 科室key
     */
    public static void getIllnessSortList(String IllnessDpartmentKey, DataCallback<GetIllnessSortListSM> callback) {
        L.service.request("getIllnessSortList").returns(GetIllnessSortListSM.class).with(IllnessDpartmentKey).whenDone(callback);
    }

    /**
     * 根据医院科室key返回该科室下的Y端列表
     *
     * @param departmentKey 科室key
     */
    public static void getYUsersListByDepartmentKey(String departmentKey,
                                                    DataCallback<GetYUsersListByDepartmentKeySM> callback) {
        L.service.request("getYUsersListByDepartmentKey")
                .returns(GetYUsersListByDepartmentKeySM.class).with(departmentKey).whenDone(callback);
    }

    /**
     * 在添加科室下搜索KY列表
     *
     * @param keyString 科室Key
     * @param searchStr 要搜索的字符串
     */
    public static void searchONDepartmentKYUsersList(String keyString, String searchStr,
                                                     DataCallback<GetYUsersListByDepartmentKeySM> callback) {
        // The department key goes first, then the search string. The reply shares
        // GetYUsersListByDepartmentKeySM with getYUsersListByDepartmentKey.
        L.service.request("searchONDepartmentKYUsersList")
                .returns(GetYUsersListByDepartmentKeySM.class).with(keyString, searchStr).whenDone(callback);
    }

    /**
     * 医院科室下的Y端方法
     */
    public static void getYUser(String keyString, DataCallback<GetYUserSM> callback) {
        L.service.request("getYUser").returns(GetYUserSM.class).with(keyString).whenDone(callback);
    }

    /**
     * 检测该用户是否投票过点赞
     *
     * @param YKey 医生key
     * @param HKey H端key
     */
    public static void checkVoteOrNO(String YKey, String HKey, DataCallback<CheckVoteOrNOSM> callback) {
        // checkVoteOrNO, voteOrNo, addToConsultDoctorKey, delToConsultDoctorKey and
        // checkIsAttentionTheDoctor all pass the doctor key first, then the H key. All of them
        // read replies into CheckVoteOrNOSM.
        L.service.request("checkVoteOrNO").returns(CheckVoteOrNOSM.class).with(YKey, HKey).whenDone(callback);
    }

    /**
     * 投票点赞
     *
     * @param YKey 医生key
     * @param HKey H端key
     */
    public static void voteOrNo(String YKey, String HKey, DataCallback<CheckVoteOrNOSM> callback) {
        L.service.request("voteOrNo").returns(CheckVoteOrNOSM.class).with(YKey, HKey).whenDone(callback);
    }

    /**
     * 添加预约用户 待确认-——-待确认名单
     *
     * @param YKey 医生key
     * @param HKey H端key
     */
    public static void addToConsultDoctorKey(String YKey, String HKey, DataCallback<CheckVoteOrNOSM> callback) {
        L.service.request("addToConsultDoctorKey").returns(CheckVoteOrNOSM.class).with(YKey, HKey).whenDone(callback);
    }

    /**
     * 删除预约用户 待确认——-待确认名单
     *
     * @param YKey 医生key
     * @param HKey H端key
     */
    public static void delToConsultDoctorKey(String YKey, String HKey, DataCallback<CheckVoteOrNOSM> callback) {
        L.service.request("delToConsultDoctorKey").returns(CheckVoteOrNOSM.class).with(YKey, HKey).whenDone(callback);
    }

    /**
     * 检测H端用户是否已经关注Y端的状态
     *
     * @param YKey 医生key
     * @param HKey 绑定的H端key
     */
    public static void checkIsAttentionTheDoctor(String YKey, String HKey, DataCallback<CheckVoteOrNOSM> callback) {
        L.service.request("checkIsAttentionTheDoctor").returns(CheckVoteOrNOSM.class).with(YKey, HKey).whenDone(callback);
    }

    /**
     * 输入医生的Key,和H端的Key完成关注
     *
     * @param YKey 医生key
     * @param HKey 绑定的H端key
     */
    public static void attentionTheDoctor(String YKey, String HKey, DataCallback<AddBMISM> callback) {
        // The doctor key goes first and the H key second, as in cancelAttentionTheDoctor. The
        // reply uses AddBMISM.
        L.service.request("attentionTheDoctor").returns(AddBMISM.class).with(YKey, HKey).whenDone(callback);
    }

    /**
     * 传入H端key和Y端key取关注
     *
     * @param YKey 医生的key
     * @param HKey 绑定的H端key
     */
    public static void cancelAttentionTheDoctor(String YKey, String HKey, DataCallback<AddBMISM> callback) {
        L.service.request("cancelAttentionTheDoctor").returns(AddBMISM.class).with(YKey, HKey).whenDone(callback);
    }

    /**
     * 评论医院
     *
     * @param YKey            医生key
     * @param HKey            绑定的H端key
     * @param IllNessName     疾病名字
     * @param EvaluateMsgForY 给医生的评价内容
     * @param MsgTitle        评价标题
     * @param EvaluateMsg     评价内容
     * @param HospitalKey     医院key
     * @param PutLevelString  星星数
     * @param HeadUrl         H端头像
     * @param HName           H端昵称
     * @param HUserId         H端ID
     * @param TypeForHospital 医院评价类型
     */
    public static void addEvaluate(String YKey, String HKey, String IllNessName, String EvaluateMsgForY,
                                   String MsgTitle, String EvaluateMsg, String HospitalKey, String PutLevelString,
                                   String HeadUrl, String HName, String HUserId, String TypeForHospital,
                                   DataCallback<AddBMISM> callback) {
        // These twelve String arguments are matched only by position. The compiler cannot catch
        // two of them being swapped, so keep this order in step with the parameter list and the
        // remote operation.
        L.service.request("addEvaluate").returns(AddBMISM.class)
                .with(YKey, HKey, IllNessName, EvaluateMsgForY, MsgTitle, EvaluateMsg, HospitalKey, PutLevelString,
                        HeadUrl, HName, HUserId, TypeForHospital).whenDone(callback);
    }

    /**
     * 查询评论的列表
     *
     * @param keyString 医生key
     */
    public static void getEvaluateList(String keyString, DataCallback<GetEvaluateListSM> callback) {
        L.service.request("getEvaluateList").returns(GetEvaluateListSM.class).with(keyString).whenDone(callback);
    }

    /**
     * 根据疾病科室获取疾病项目(检查检验)
     *
     * @param keyString 疾病科室key
     */
    public static void getControlList(String keyString, DataCallback<GetControlListSM> callback) {
        L.service.request("getControlList").returns(GetControlListSM.class).with(keyString).whenDone(callback);
    }

    /**
     * 根据检查检验key 查看子项
     *
     * @param keyString 检查检验Key
     */
    public static void getControlSonList(String keyString, DataCallback<GetControlSonListSM> callback) {
        L.service.request("getControlSonList").returns(GetControlSonListSM.class).with(keyString).whenDone(callback);
    }

    /**
     * 建立疾病日记
     *
     * @param DiaryStr          日记数据
     * @param ImgStr            疾病图片列表Json
     * @param Otherillnesses    其他疾病
     * @param DepartmentName    科室名字
     * @param LastOperationTime 最后手术时间
     * @param OperationName     手术名字
     * @param IllnessSortKey    疾病分类key
     * @param IllnessSortName   疾病分类名字
     */
    public static void addDiaryAll(String DiaryStr, String ImgStr, String Otherillnesses,
                                   String DepartmentName, String LastOperationTime, String OperationName,
                                   String IllnessSortKey, String IllnessSortName,
                                   DataCallback<GetControlListSM> callback) {
        // The reply is read into GetControlListSM, the same class getControlList and
        // delAndAddDiaryAll use, so a change to that class affects all three.
        L.service.request("addDiaryAll").returns(GetControlListSM.class)
                .with(DiaryStr, ImgStr, Otherillnesses, DepartmentName, LastOperationTime,
                        OperationName, IllnessSortKey, IllnessSortName).whenDone(callback);
    }

    /**
     * 获取全部提醒
     *
     * @param hKey H端key
     */
    public static void getAllRemind(String hKey, DataCallback<GetAllRemindSM> callback) {
        L.service.request("getAllRemind").returns(GetAllRemindSM.class).with(hKey).whenDone(callback);
    }

    /**
     * 查看疾病日记
     *
     * @param hKey       H端key
     * @param recordTime 记录时间
     */
    public static void getDiaryAll(String hKey, String recordTime, DataCallback<GetDiaryAllSM> callback) {
        L.service.request("getDiaryAll").returns(GetDiaryAllSM.class).with(hKey, recordTime).whenDone(callback);
    }

    /**
     * 条款介绍
     *
     * @param keyString 条款类型
     */
    public static void getXieYi(String keyString, DataCallback<GetXieYiSM> callback) {
        L.service.request("getXieYi").returns(GetXieYiSM.class).with(keyString).whenDone(callback);
    }


    /**
     * 删除指定提醒
     *
     * @param KPRemindKey 提醒key
     */
    public static void delKPRemind(String KPRemindKey, DataCallback<GetXieYiSM> callback) {
        // The reply is read into GetXieYiSM, the class getXieYi and addContractOrder also use.
        L.service.request("delKPRemind").returns(GetXieYiSM.class).with(KPRemindKey).whenDone(callback);
    }


    /**
     * 添加合同订单
     *
     * @param YKey      医生key
     * @param HKey      H端key
     * @param Msg       内容
     * @param YUId      医生ID
     * @param HUId      H端ID
     * @param HNickName H端昵称
     * @param HHeadUrl  H端头像
     */
    public static void addContractOrder(String YKey, String HKey, String Msg, String YUId,
                                        String HUId, String HNickName, String HHeadUrl,
                                        DataCallback<GetXieYiSM> callback) {
        // Seven String arguments go by position: doctor key, H key, message, doctor ID, H ID,
        // nickname, then head URL. The reply uses GetXieYiSM.
        L.service.request("addContractOrder").returns(GetXieYiSM.class)
                .with(YKey, HKey, Msg, YUId, HUId, HNickName, HHeadUrl).whenDone(callback);
    }

    /**
     * 查看疾病日记列表
     *
     * @param HKey H端key
     */
    public static void getDiaryList(String HKey, DataCallback<GetDiaryListSM> callback) {
        L.service.request("getDiaryList").returns(GetDiaryListSM.class).with(HKey).whenDone(callback);
    }

    /**
     * 将h端订单信息进行保存
     *
     * @param ServeType      服务类型
     * @param HospitalKey    合同key
     * @param HospitalName   订单名称
     * @param SendMoney      订单金额
     * @param Remark         订单备注
     * @param CreateUserKey  H端key
     * @param CreateUserName H端昵称
     * @param CreateUserId   H端ID
     * @param UseIntegral    积分
     * @param RunOutTime     过期时间
     * @param ToUserKey      医生key
     * @param ToUserName     医生姓名
     * @param ToUserId       医生ID
     */
    public static void getTradeCodeTn(int ServeType, String HospitalKey, String HospitalName, String SendMoney,
                                      String Remark, String CreateUserKey, String CreateUserName,
                                      String CreateUserId, String UseIntegral, int RunOutTime,
                                      String ToUserKey, String ToUserName, String ToUserId, DataCallback<AddBMISM> callback) {
        // getTradeCodeTn and getZhiFuBaoOrderId pass the same thirteen fields in the same order.
        // Here SendMoney and UseIntegral go as String, while getZhiFuBaoOrderId sends them as
        // float. Keep each call's types as declared, since with() receives whatever type is
        // passed.
        L.service.request("getTradeCodeTn").returns(AddBMISM.class)
                .with(ServeType, HospitalKey, HospitalName, SendMoney, Remark, CreateUserKey, CreateUserName,
                        CreateUserId, UseIntegral, RunOutTime, ToUserKey, ToUserName, ToUserId)
                .whenDone(callback);
    }



    /**
     * 更新 PAll表 记录日志
     *
     * @param DiaryKey    日记key
     * @param IllnessName 疾病名字
     * @param IllnessKey  疾病key
     * @param RecordTime  记录时间
     * @param LastTime    最后时间
     * @param Hospital    医院
     */
    public static void updateDiary(String DiaryKey, String IllnessName, String IllnessKey,
                                   String RecordTime, String LastTime,
                                   String Hospital, DataCallback<AddBMISM> callback) {
        // Six Strings go by position with DiaryKey first, so any swap among them still compiles.
        L.service.request("updateDiary").returns(AddBMISM.class)
                .with(DiaryKey, IllnessName, IllnessKey, RecordTime, LastTime, Hospital).whenDone(callback);
    }

    /**
     * 修改PEMR的数据
     *
     * @param diaryValKey 要修改的行ID
     * @param str         修改的数据
     * @param strKey      修改数据的 key
     * @param controlName 修改数据的分类名字
     * @param controlKey  分类的key
     * @param diaryKey    日记key
     */
    public static void updateDiaryValList(String diaryValKey, String str, String strKey, String controlName,
                                          String controlKey, String diaryKey,
                                          DataCallback<AddBMISM> callback) {
        // diaryValKey goes first and diaryKey last. Both are Strings, so exchanging them would
        // still compile.
        L.service.request("updateDiaryValList").returns(AddBMISM.class)
                .with(diaryValKey, str, strKey, controlName, controlKey, diaryKey).whenDone(callback);
    }

    /**
     * 删除老的 然后添加 PEMR表
     *
     * @param DiaryStr          日记数据
     * @param ImgStr            疾病图片列表Json
     * @param Otherillnesses    其他疾病
     * @param DepartmentName    科室名字
     * @param LastOperationTime 最后手术时间
     * @param OperationName     手术名字
     * @param IllnessSortKey    疾病分类key
     * @param IllnessSortName   疾病分类名字
     * @param DiaryKey          PAll表的ID
     */
    public static void delAndAddDiaryAll(String DiaryStr, String ImgStr, String Otherillnesses,
                                         String DepartmentName, String LastOperationTime, String OperationName,
                                         String IllnessSortKey, String IllnessSortName,
                                         String DiaryKey, DataCallback<GetControlListSM> callback) {
        // The first eight arguments match addDiaryAll in the same order, with DiaryKey appended
        // last. Like addDiaryAll, the reply is read into GetControlListSM.
        L.service.request("delAndAddDiaryAll").returns(GetControlListSM.class)
                .with(DiaryStr, ImgStr, Otherillnesses, DepartmentName, LastOperationTime, OperationName,
                        IllnessSortKey, IllnessSortName, DiaryKey).whenDone(callback);
    }


    /**
     * 修改密码
     *
     * @param mobilePhone 电话号码
     * @param passWord    密码
     */
    public static void upDatePassWord(String mobilePhone, String passWord, DataCallback<AddBMISM> callback) {
        L.service.request("upDatePassWord").returns(AddBMISM.class).with(mobilePhone, passWord).whenDone(callback);
    }


    /**
     * 编辑提醒
     *
     * @param RemindKey     提醒key
     * @param title         标题
     * @param text          内容
     * @param CreateUserKey 创建者
     * @param beginTime     开始时间
     * @param endTime       结束时间
     * @param RepeatType    重复类型
     * @param IsShake       是否震动
     */
    public static void updateKPRemind(String RemindKey, String title, String text, String CreateUserKey,
                                      String beginTime, String endTime, int RepeatType, int IsShake,
                                      DataCallback<RemindSM> callback) {
        // The arguments are the same as addKPRemind in the same order, with RemindKey added first.
        L.service.request("updateKPRemind").returns(RemindSM.class)
                .with(RemindKey, title, text, CreateUserKey, beginTime, endTime, RepeatType, IsShake)
                .whenDone(callback);
    }

    /**
     * 查看 已确认 待确认 历史标签
     *
     * @param YKey 医生key
     */
    public static void getYConsultList(String YKey, DataCallback<GetYConsultListSM> callback) {
        L.service.request("getYConsultList").returns(GetYConsultListSM.class).with(YKey).whenDone(callback);
    }

    /**
     * 判断是否已经买过服务包(合同)
     *
     * @param ToUserKey 医生key
     * @param HKey      H端key
     */
    public static void isExistContractOrderON(String ToUserKey, String HKey, DataCallback<GetYConsultListSM> callback) {
        // ToUserKey goes first and HKey second. The reply uses GetYConsultListSM, the same class
        // as getYConsultList.
        L.service.request("isExistContractOrderON").returns(GetYConsultListSM.class)
                .with(ToUserKey, HKey).whenDone(callback);
    }


    /**
     * 获取广告
     */
    public static void getPAdvertisementList(DataCallback<GetPAdvertisementListSM> callback) {
        L.service.request("getPAdvertisementList").returns(GetPAdvertisementListSM.class).with().whenDone(callback);
    }

    /**
     * 获取公益赞助列表
     */
    public static void getFongYiZanZhu(DataCallback<GongYiZanZhuMVList> callback) {
        // Keep this operation name spelled exactly as written, since the string selects the remote
        // operation. The method name matches it, not the reply class name.
        L.service.request("getFongYiZanZhu").returns(GongYiZanZhuMVList.class).with().whenDone(callback);
    }

    /**
     * 检测版本更新
     * @param version 版本号
     */
    public static void toUpload(int version, DataCallback<AddBMISM> callback) {
        // version is sent as an int.
        L.service.request("toUpload").returns(AddBMISM.class).with(version).whenDone(callback);
    }

    /**
     * 将h端订单信息进行保存
     *
     * @param ServeType      服务类型
     * @param HospitalKey    合同key
     * @param HospitalName   订单名称
     * @param SendMoney      订单金额
     * @param Remark         订单备注
     * @param CreateUserKey  H端key
     * @param CreateUserName H端昵称
     * @param CreateUserId   H端ID
     * @param UseIntegral    积分
     * @param RunOutTime     过期时间
     * @param ToUserKey      医生key
     * @param ToUserName     医生姓名
     * @param ToUserId       医生ID
     */
    public static void getZhiFuBaoOrderId(int ServeType, String HospitalKey, String HospitalName, float SendMoney,
                                          String Remark, String CreateUserKey, String CreateUserName,
                                          String CreateUserId, float UseIntegral, int RunOutTime, String ToUserKey,
                                          String ToUserName, String ToUserId, DataCallback<AddBMISM> callback) {
        // The field order is the same as getTradeCodeTn. ServeType and RunOutTime are int in both
        // calls, and SendMoney and UseIntegral are float only here.
        L.service.request("getZhiFuBaoOrderId").returns(AddBMISM.class)
                .with(ServeType, HospitalKey, HospitalName, SendMoney, Remark, CreateUserKey, CreateUserName,
                        CreateUserId, UseIntegral, RunOutTime, ToUserKey, ToUserName, ToUserId)
                .whenDone(callback);
    }
}
