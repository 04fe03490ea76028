/*
 * Keeps the one logged-in user's info in memory and in a preference file, and runs the login,
 * refresh and logout flows. Each login entry point sends a request. On success, a continuation
 * fetches the member's user info, and that JSON is saved, parsed into the current UserInfos and
 * announced through NotifyManager. The one pending static listener is then called and cleared.
 * Login state comes from the member id: any id other than "0" counts as logged in, and each public
 * action checks it first. The same preference file also holds display names keyed by member id.
 */
package com.brivivio.mo2o.util;

import android.content.Context;
import android.text.TextUtils;

import appframe.module.http.utils.HttpResult;
import appframe.tool.SharedPreferensTool;
import appframe.utils.GsonUtil;

import bolts.Task;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.config.app.Mo2oConfig;
import com.brivivio.mo2o.manager.CountManager;
import com.brivivio.mo2o.manager.JpushManager;
import com.brivivio.mo2o.model.ResultEntity;
import com.brivivio.mo2o.model.SimpleData;
import com.brivivio.mo2o.model.login.WeChatLoginEntity;
import com.brivivio.mo2o.model.login.WeChatLoginResult;
import com.brivivio.mo2o.model.userinfos.UserInfos;
import com.brivivio.mo2o.model.userinfos.UserInfosData;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;
import com.brivivio.mo2o.utils.NotifyManager;

/**
 * 登录管理者类，单实例单进程
 * 负责登录，登出，登录信息的更新，登录信息的保存
 * 登录信息的监听，
 */
public class LoginManager {

    /**
     * Preference file shared by the saved user-info JSON and the per-member display names.
     */
    public static final String loginStatusFileName = "LGUI";
    /**
     * Key for the full user-info response, outer wrapper included, which the constructor reads
     * back through openUserInfos.
     */
    public static final String loginStatusKey = "userInfosJson";
    private Context context;
    private static LoginManager mInstance;
    private UserInfos userInfos;
	/**
	 * Written only by the third-party login path; logout and the phone and SMS logins leave it
	 * unchanged.
	 */
	private boolean isBindMobile=false;

	public static final int SUCCEED = 1;
    public static final int FAIL = 0;
    public static final int ERROR = -1;
    /**
     * Event codes given to NotifyManager: STATUS_CHANGE when login state flips, DATA_UPDATE
     * carrying the current UserInfos whenever they are replaced or notifyUpdate is called.
     */
    public static final int STATUS_CHANGE = 1;
    public static final int DATA_UPDATE = 2;

    private LoginManager(Context context){
        this.context=context;
        // Restores the last saved login, so a logged-in user survives restarts; a null result here
        // is replaced lazily by getUserInfos.
        userInfos =openUserInfos();
    }

    public static LoginManager getInstance(Context context){
        if(mInstance==null){
            synchronized (LoginManager.class){
                if(mInstance==null){
                    // Keeps the application context so the singleton does not hold on to the
                    // caller's Activity.
                    mInstance=new LoginManager(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * 登录方法，登录成功后，根据MemberdID更新具体的用户信息
     * @param username  手机
     * @param password  密码
     * @param cookieid  cookieID
     * @param jpushID  jpushID
     */
    public void login(String username,String password,String cookieid,String jpushID,OnLoginListenr onLoginListenr){
        // When already logged in, nothing is sent and the listener is never called, so callers
        // must log out first.
        if(!isLogined()){
            // Only one listener is kept, in a static field; a second login started before the
            // first finishes replaces it.
            this.onLoginListenr = onLoginListenr;
            Mo2oRequestUtil.getInstance(context).login(username, password, cookieid, jpushID).continueWith(loginCon, Task.UI_THREAD_EXECUTOR);
        }
    }

    /**
     * 短信登陆接口
     * @param username  手机
     * @param password  密码
     * @param cookieid  cookieID
     * @param jpushID  jpushID
     */
    public void loginSms(String username,String password,String cookieid,String jpushID,OnLoginListenr onLoginListenr){
        if(!isLogined()){
            this.onLoginListenr = onLoginListenr;
            // Shares loginCon with password login, so both replies are read as SimpleData whose
            // data is passed on as the member id.
            Mo2oRequestUtil.getInstance(context).loginSms(username, password, cookieid, jpushID).continueWith(loginCon, Task.UI_THREAD_EXECUTOR);
        }
    }
    String userName;
    public void OrderLogin(String come_from,String come_from_key,String union_id,String user_real_name,String sex,String user_image_url 
    		,String jpushId,String store_code,String staffid,OnLoginListenr onLoginListenr){
    	// Stored before the login check so afterToLogin can save it as this member's display name
    	// once the id is known.
    	userName=user_real_name;
    	if(!isLogined()){
    		this.onLoginListenr=onLoginListenr;
    		// The reply is parsed as a WeChatLoginResult by OtherloginCon rather than by loginCon.
    		Mo2oRequestUtil.getInstance(context).loginWeiXinForApp(come_from, come_from_key, union_id, user_real_name,
    				sex, user_image_url, "1", jpushId, store_code, staffid).continueWith(OtherloginCon, Task.UI_THREAD_EXECUTOR);
    		
    	}
    }
    
    /**
     * 继续执行登录接口
     */
    HttpContinuation<Task<HttpResult<String>>> loginCon=new HttpContinuation<Task<HttpResult<String>>>(){

                @Override
                public Task<HttpResult<String>> httpThen(String data) throws Exception {

                    // On success the returned task is the user-info fetch, so the chain continues;
                    // on failure the listener gets the error now. Null data skips both, and the
                    // listener stays pending.
                    if(data!=null){
                       SimpleData simpleData= GsonUtil.getObject(data,SimpleData.class);
                       if(simpleData.isSucceed()){
                           return afterToLogin(simpleData.getData());
                       }else{
                           onLoginFinish(simpleData);
                       }
                    }

                    return null;
                }
            };
            
    HttpContinuation<Task<HttpResult<String>>> OtherloginCon=new HttpContinuation<Task<HttpResult<String>>>(){
        	
                @Override
                public Task<HttpResult<String>> httpThen(String data) throws Exception {
                	
                	if(data!=null){
                		WeChatLoginResult simpleData=GsonUtil.getObject(data,WeChatLoginResult.class);
                		 
                		if(simpleData.isSucceed()){
                    		WeChatLoginEntity loginEntity=simpleData.getData();
                    		// True when the server's bind flag is "0"; read later through
                    		// isBindMobile().
                    		isBindMobile = loginEntity.getIsBindMobile().equalsIgnoreCase("0");
                    		return afterToLogin(loginEntity.getUser_id());
                    	}else{
                    		onLoginFinish(simpleData);
                    	}
                	}
                    return null;
                }
            };
            
    /**
     * Last step of every login path: hands the user-info JSON to afterToGetLoginInfos, which also
     * reports to the listener.
     */
    HttpContinuation<Object> logininfosCon=new HttpContinuation<Object>(){

                @Override
                public Object httpThen(String data) throws Exception {
                    if(data!=null){
                        afterToGetLoginInfos(data);
                    }
                    return null;
                }
            };
    /**
     * 更新
     */
    public void updataUserInfos(){
        if(isLogined()){
            // A refresh uses userinfosCon, which saves the new info but calls no login listener.
            Mo2oRequestUtil.getInstance(context).getUserInfos(getUserInfos().getMemberId(), JpushManager.getInstance(MainApplicationUtil.getInstance()).getjPushId(), "0", "0").continueWith(userinfosCon,Task.UI_THREAD_EXECUTOR);
        }
    }

    HttpContinuation<Object> userinfosCon=new HttpContinuation<Object>(){

        @Override
        public Object httpThen(String data) throws Exception {
            if(data!=null){
                afterToGetInfos(data);
            }
            return null;
        }
    };

    /**
     * 登出
     */
    public void logOut(){
	  // The pending display name is dropped even when no one is logged in.
	  userName=null;
	  
        if(isLogined()){
            // The saved JSON is removed and the in-memory info replaced before onLogOutSec
            // announces the change, so listeners read the emptied state.
            clearUserInfos();
            setUserInfos(null);
            onLogOutSec();
        }
    }

	public Task afterToLogin(String memberId) {
		
		// In this class only OrderLogin sets userName, so only the third-party path writes a name
		// entry keyed by the new member id.
		if(!TextUtils.isEmpty(userName)){
			SharedPreferensTool preferensTool=new SharedPreferensTool(MainApplicationUtil.getInstance(),LoginManager.loginStatusFileName);
			preferensTool.put(memberId, userName);
		}
		// Returns the fetch task so the calling continuation chains on it; the reply goes to
		// logininfosCon.
		return Mo2oRequestUtil.getInstance(context).getUserInfos(memberId, JpushManager.getInstance(context).getjPushId(), "0", "0").continueWith(logininfosCon, Task.UI_THREAD_EXECUTOR);
	}
            
    /**
     * 登录成功后，保存并更新用户信息
     * @param jsonStr  用户信息的json格式(包含外层信息)
     */
    public void afterToGetLoginInfos(String jsonStr){
        UserInfosData userInfosData=GsonUtil.getObject(jsonStr, UserInfosData.class);
        if(userInfosData.isSucceed()){
            // Stores the raw string, wrapper included, because openUserInfos parses the same
            // UserInfosData shape on the next start.
            saveUserInfos(jsonStr);
            setUserInfos(userInfosData.getData());
        }

        // Reports to the listener whether or not the fetch succeeded, so a login whose id came
        // back but whose info failed still ends with that failed result.
        onLoginFinish(userInfosData);
    }
            
    /**
     * 获取成功后，保存并更新用户信息
     * @param jsonStr  用户信息的json格式(包含外层信息)
     */
    public void afterToGetInfos(String jsonStr){
        UserInfosData userInfosData=GsonUtil.getObject(jsonStr, UserInfosData.class);
        // Unlike afterToGetLoginInfos, a failure here is silent and the old info stays.
        if(userInfosData.isSucceed()){
            saveUserInfos(jsonStr);
            setUserInfos(userInfosData.getData());
        }
    }

    /**
     * 登录成功，更新数据后等操作
     */
    private void onLoginFinish(ResultEntity resultEntity){
        // STATUS_CHANGE goes out only on success; the listener is called either way and then
        // cleared, so it fires once.
        if(resultEntity.isSucceed()) {
            NotifyManager.notifyUpdate(STATUS_CHANGE, null);
        }

        if(onLoginListenr!=null){
            onLoginListenr.onClone(resultEntity);
            onLoginListenr=null;
        }
    }

    /**
     * 成功登出后，保存数据等操作
     */
    private void onLogOutSec(){
        NotifyManager.notifyUpdate(STATUS_CHANGE, null);
        // Runs after the info was nulled, so getUserInfos returns a freshly created UserInfos and
        // the cart count is refreshed for its member id with the shared cookie id.
        CountManager.getInstance(context).upDataCartCount(getUserInfos().getMemberId(), Mo2oConfig.COOKIE_ID);
    }

    /**
     * 检测登录状态
     * @return  登录状态
     */
    public boolean isLogined(){
        UserInfos userInfos=getUserInfos();
        // A member id of "0" means logged out, compared ignoring case; getUserInfos never returns
        // null, so the object needs no null check.
        return !userInfos.getMemberId().equalsIgnoreCase("0");
    }

	/**
     * 检测是否绑定手机号
     * @return  绑定状态
     */
    public boolean isBindMobile(){
        return isBindMobile;
    }

    /**
     * Callback for the end of a login attempt, given the server result whether it succeeded or
     * failed.
     */
    public interface OnLoginListenr{
        void onClone(ResultEntity result);
    }

    /**
     * 设置用户信息
     * @param userInfos 用户信息
     */
    private void setUserInfos(UserInfos userInfos){
        this.userInfos=userInfos;

        // Every replacement, including logout's null, broadcasts DATA_UPDATE with the non-null
        // value from getUserInfos.
        notifyUpdate();
    }

    public UserInfos getUserInfos(){
        if(userInfos==null){
            // Creates an empty object instead of returning null, so callers can call getMemberId
            // without checks.
            userInfos=new UserInfos();
        }
        return userInfos;
    }

    public void notifyUpdate(){
        NotifyManager.notifyUpdate(DATA_UPDATE, getUserInfos());
    }

    /**
     * 保存用户信息
     * @param userInfos  用户信息
     */
    private  void saveUserInfos(String userInfos){
        new SharedPreferensTool(MainApplicationUtil.getInstance(),loginStatusFileName).put(loginStatusKey, userInfos);
    }

    /**
     * 读取用户信息
     */
    private  static UserInfos openUserInfos(){
        String jsonStr=new SharedPreferensTool(MainApplicationUtil.getInstance(),loginStatusFileName).get(loginStatusKey);
        UserInfos userInfos=null;
        // Any parse failure, such as a missing or corrupted entry, is swallowed and leaves the
        // info null, which getUserInfos later replaces with an empty UserInfos.
        try{
            UserInfosData userInfosData=GsonUtil.getObject(jsonStr, UserInfosData.class);
            if(userInfosData!=null&&userInfosData.isSucceed())
                userInfos=userInfosData.getData();
        }catch (Exception e){
        }

        return userInfos;
    }

    /**
     * 清除用户信息
     */
    private static void  clearUserInfos(){
        new SharedPreferensTool(MainApplicationUtil.getInstance(),loginStatusFileName).remove(loginStatusKey);
    }

    /**
     * Static, so it is shared beyond the instance fields; clearOnLoginListenr lets a screen drop
     * it so a late reply does not call back into it.
     */
    private static OnLoginListenr onLoginListenr;

    public static void clearOnLoginListenr(){
        onLoginListenr=null;
    }
	public String getUserName() {
		if(isLogined()){
			UserInfos userinfo= getUserInfos();
			SharedPreferensTool preferensTool=new SharedPreferensTool(MainApplicationUtil.getInstance(),loginStatusFileName);			
			// Looks up the name saved under this member id, passing the user info's own name as
			// the second argument.
			return preferensTool.get(userinfo.getMemberId(),userinfo.getUserName());
		}else{
			return "";
		}
	}
	
	public void clearUserName(){
		userName=null;
		if (isLogined()) {
			UserInfos userinfo= getUserInfos();
			SharedPreferensTool preferensTool=new SharedPreferensTool(MainApplicationUtil.getInstance(),loginStatusFileName);			
			// Removes only this member's name entry; the saved login JSON sits under a different
			// key and stays.
			preferensTool.remove(userinfo.getMemberId());
		}
    }
	
	
	public void setUserName(String username){
		if (isLogined()) {
			UserInfos userinfo= getUserInfos();
			SharedPreferensTool preferensTool=new SharedPreferensTool(MainApplicationUtil.getInstance(),loginStatusFileName);			
			// Ignored when logged out, because the entry is keyed by member id.
			preferensTool.put(userinfo.getMemberId(),username);
		}
	}
}
