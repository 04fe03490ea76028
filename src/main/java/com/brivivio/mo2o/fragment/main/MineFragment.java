/*
 * Shows the logged-in user's profile page and routes taps to other screens. The page covers name,
 * level, mobile number drawn as a one-dimensional barcode, balance, points, coupons, order-count
 * badges, bind links and store binding. onCreate inflates the layout and runs initData, initView
 * and initEvent in that order. Each onShow re-reads the cached UserInfos through setUserInfo and
 * sends two requests, tagged 2 for order counts and 3 for agent status; onFinish tells the replies
 * apart by that tag. Between onIn and onOut the fragment is registered with NotifyManager, so
 * global updates also call setUserInfo. A picked avatar goes from SelectPicDialog through
 * onGetBitmap to upLoadHeadImg, which shares isUpDateHrader and imageUrl with setUserInfo so that
 * a refresh does not overwrite the new picture.
 */
package com.brivivio.mo2o.fragment.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import appframe.module.http.listener.HttpRequestListener;
import appframe.serialize.Base64;
import appframe.utils.BitmapUtil;
import appframe.utils.GsonUtil;
import appframe.view.LongPressLayout;
import appframe.view.badge.BadgeView;

import bolts.Task;

import com.google.gson.reflect.TypeToken;
import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.shop.ShopListActivity;
import com.brivivio.mo2o.config.system.ShareConfigUtil;
import com.brivivio.mo2o.config.system.SystemConfigUtil;
import com.brivivio.mo2o.dialog.BindTipsDialog;
import com.brivivio.mo2o.dialog.InputStaffDialog;
import com.brivivio.mo2o.dialog.SelectPicDialog;
import com.brivivio.mo2o.dialog.TwoCodeDialog;
import com.brivivio.mo2o.fragment.BaseFragment;
import com.brivivio.mo2o.manager.BindUesrManager;
import com.brivivio.mo2o.model.SimpleData;
import com.brivivio.mo2o.model.WebData;
import com.brivivio.mo2o.model.mine.UpLoadHeadImgEntity;
import com.brivivio.mo2o.model.mine.ordercount.OrderCount;
import com.brivivio.mo2o.model.mine.ordercount.OrderCountData;
import com.brivivio.mo2o.model.proxy.AgentStatus;
import com.brivivio.mo2o.model.uploadimage.UpLoadImageResult;
import com.brivivio.mo2o.model.userinfos.UserInfos;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.BadgeUtil;
import com.brivivio.mo2o.utils.GlideUtil;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;
import com.brivivio.mo2o.utils.NotifyManager;
import com.calrilor.customdialog.IOSDialog;
import com.calrilor.systemtool.ImageMainActivty;
import com.calrilor.zxing.CreateDCode;

import java.util.HashMap;

//个人中心  我的
public class MineFragment extends BaseFragment implements View.OnClickListener, NotifyManager.OnUpdateListener,
        HttpRequestListener, ImageMainActivty.OnGetBitmapListenr, View.OnLongClickListener
{
    TextView user_name;
    /**
     * Badges sit on the four order-status tabs; initView creates them through createBadgeView, and
     * the tag-2 reply fills them in onFinish.
     */
    BadgeView bav_wait_to_pay, bav_wait_to_shipping;
    BadgeView bav_wait_to_receive, bav_return_exchanged;
    ImageView btn_edit_user_info;
    /**
     * Holds the bound store's name, or is blank when from_store is "0"; initBindShop sets it.
     */
    private TextView txt_shop_code;
    ImageView img_head_protrait;
    /**
     * Receives the barcode bitmap that setUserInfo builds from the mobile number.
     */
    ImageView act_user_center_bar_code;
    /**
     * 推广码前，显示蓝色的跳转标志
     */
    ImageView act_user_center_bindshop_right;
    TextView txt_name;
    TextView txt_level;
    TextView txt_phone_number;

    /**
     * The store-binding row; initBindShop sets its visibility and its click and long-press
     * listeners on each refresh, driven by config and by from_store.
     */
    LongPressLayout btn_user_edit_bindshop_l;

    TextView txt_user_points;
    TextView txt_user_balance;
    private TextView txt_user_coupon;

    LinearLayout btnStaffSign;

    /**
     * The portrait path last applied; setUserInfo compares it with the current path to skip
     * reloading the same image, and a successful upload replaces it with the path the server
     * returns.
     */
    private String imageUrl = "";

    // 从服务器获取到的个人信息
    UserInfos userInfo;

    /**
     * 是否更新用户头像中
     */
    private boolean isUpDateHrader = false;

    /**
     * initData must run before initView and initEvent, and initView before initEvent, because
     * initEvent calls setOnClickListener on btnStaffSign, which initView assigns; reversing them
     * would dereference a null field.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_mine);
        initData();
        initView();
        initEvent();

    }

    TextView btnBindPhone;
    TextView btnBindWx;

    /**
     * Loads the cached user record once at creation; setUserInfo reads it again on every show, so
     * this copy only serves until the first onShow.
     */
    protected void initData()
    {
        userInfo = LoginManager.getInstance(getContext()).getUserInfos();

    }

    /**
     * Binds each view field to its layout id; nothing is filled here, since values come later from
     * setUserInfo and onFinish.
     */
    protected void initView()
    {
        btn_user_edit_bindshop_l = (LongPressLayout) this
                .findViewById(R.id.btn_user_edit_bindshop_l);
        act_user_center_bindshop_right = (ImageView) this
                .findViewById(R.id.act_user_center_bindshop_right);
        img_head_protrait = (ImageView) this.findViewById(R.id.img_head_protrait);
        txt_name = (TextView) this.findViewById(R.id.txt_name);
        txt_shop_code = (TextView) this.findViewById(R.id.txt_shop_code);
        txt_user_coupon = (TextView) this.findViewById(R.id.txt_user_coupon);
        act_user_center_bar_code = (ImageView) this.findViewById(R.id.img_user_center_dcode);
        txt_level = (TextView) this.findViewById(R.id.txt_level);

        txt_phone_number = (TextView)this.findViewById(R.id.txt_user_center_phone);
        btnBindPhone = (TextView) this.findViewById(R.id.txt_btn_bind_phone);
        btnBindWx = (TextView) this.findViewById(R.id.txt_btn_bind_wx);

        txt_user_points = (TextView) this.findViewById(R.id.txt_user_points);
        txt_user_balance = (TextView) this.findViewById(R.id.my_balance);

        btn_edit_user_info = (ImageView) this.findViewById(R.id.btn_edit_user_info);
        user_name = (TextView) this.findViewById(R.id.user_name);

        // Each badge attaches to an order tab view, and showBadgeView later sets its count.
        bav_wait_to_pay = createBadgeView(R.id.tv_order_pay);
        bav_wait_to_shipping = createBadgeView(R.id.tv_order_send);
        bav_wait_to_receive = createBadgeView(R.id.tv_order_receive);
        bav_return_exchanged = createBadgeView(R.id.tv_order_return);

        btnStaffSign = (LinearLayout) findViewById(R.id.btn_staff_sign);


    }



    /**
     * Every listed id, and btnStaffSign, routes taps to onClick in this fragment. The
     * store-binding row is not listed here because initBindShop sets its listeners by state.
     */
    protected void initEvent()
    {
        setThisClickListenerToView(R.id.txt_btn_bind_phone);
        setThisClickListenerToView(R.id.txt_btn_bind_wx);
        setThisClickListenerToView(R.id.img_head_protrait);


        setThisClickListenerToView(R.id.btn_user_proxy);//合伙人
        setThisClickListenerToView(R.id.btn_user_collect);//商品收藏
        setThisClickListenerToView(R.id.btn_share_jieguo);//分享结果
        setThisClickListenerToView(R.id.btn_address_manage);//地址管理
        setThisClickListenerToView(R.id.btn_user_logout);//退出登录
        setThisClickListenerToView(R.id.btn_user_edit_password);//修改密码
        setThisClickListenerToView(R.id.btn_user_logout);//退出登录
        setThisClickListenerToView(R.id.btn_edit_user_info);//编辑资料
        setThisClickListenerToView(R.id.btn_my_balance);//账户余额
        setThisClickListenerToView(R.id.btn_my_ac_point);//我的积分
        setThisClickListenerToView(R.id.btn_discount_coupon);//优惠券
        setThisClickListenerToView(R.id.fl_all_order);//全部订单
        setThisClickListenerToView(R.id.tv_order_pay);//待付款
        setThisClickListenerToView(R.id.tv_order_send);//待发货
        setThisClickListenerToView(R.id.tv_order_receive);//待收货
        setThisClickListenerToView(R.id.tv_order_return);//退换货/退款
        setThisClickListenerToView(R.id.img_scan_btn);
        btnStaffSign.setOnClickListener(this);
    }

    /**
     * Expects the id to exist in the inflated layout, since the result of findViewById is used
     * without a null check.
     */
    private void setThisClickListenerToView(int id)
    {
        findViewById(id).setOnClickListener(this);
    }

    /**
     * Builds the QR payload by concatenating the configured scan link with shopcode and usercode
     * query parameters. For example, link L, store "12" and user "U9" give
     * L?shopcode=12&usercode=U9, drawn with the launcher icon.
     */
    public void showApkTwoCodeByUser()
    {
        final TwoCodeDialog twoCodeDialog = new TwoCodeDialog(getContext());
        twoCodeDialog.setTwoCodeCev(
                ShareConfigUtil.get("app_qrcode_scan_link") + "?shopcode="
                        + userInfo.getFrom_store() + "&usercode=" + userInfo.getUser_code(),
                R.drawable.ic_launcher);
        String str = getContext().getString(R.string.mine_scan_summ);
        twoCodeDialog.setSumm(str);
        twoCodeDialog.show();
    }

    /**
     * Refreshes all profile views from the latest cached UserInfos. It is called from onShow and
     * from onUpdataed, the latter only while logged in.
     */
    private void setUserInfo()
    {
        userInfo = LoginManager.getInstance(getContext()).getUserInfos();

        // The share-result entry and its divider line appear only when the flag is "1", compared
        // without case.
        if ("1".equalsIgnoreCase(userInfo.getShow_share_result()))
        {
            findViewById(R.id.btn_share_jieguo).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_share_jieguo_line).setVisibility(View.VISIBLE);
        }
        else
        {
            findViewById(R.id.btn_share_jieguo).setVisibility(View.GONE);
            findViewById(R.id.btn_share_jieguo_line).setVisibility(View.GONE);
        }

        txt_name.setText(userInfo.getUserName());
        /**
         * 生成一维码
         */
        act_user_center_bar_code.setImageBitmap(
                CreateDCode.CreateOneDCode(userInfo.getMobileNo().trim(), 1000, 100));
        txt_level.setText(userInfo.getLeverName());
        txt_phone_number.setText(userInfo.getMobileNo());
        txt_user_balance.setText(userInfo.getAccount_balance());
        txt_user_points.setText(userInfo.getPoints());
        txt_user_coupon.setText(userInfo.getCanUseCouponNum());
        // The bind links and the store row are recomputed after every refresh so they follow the
        // latest bind flags and config.
        setBindStates();
        initBindShop();

        // While an avatar upload is in flight, the locally shown bitmap is kept. Otherwise the
        // portrait is reloaded only when its path differs from imageUrl, which avoids reloading
        // the same picture on each show.
        if (!isUpDateHrader)
        {
            if (!imageUrl.equalsIgnoreCase(userInfo.getPortrait_path()))
                GlideUtil.loadImageR(userInfo.getPortrait_path(), img_head_protrait,
                        R.drawable.usr_headerbox_cev_img);
        }
        // Updated even during an upload, so the next comparison uses whatever path the cached
        // record holds now.
        imageUrl = userInfo.getPortrait_path();
        // Hidden first, then shown only when the system switch enable_staff_sign and the user's
        // staff flag are both "1".
        btnStaffSign.setVisibility(View.GONE);
        if ("1".equalsIgnoreCase(SystemConfigUtil.get("enable_staff_sign"))
                && "1".equalsIgnoreCase(userInfo.getIsStaff())
                )
        {
            btnStaffSign.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the store-binding row to one of three states. If shop_bind_type is "0", the row is
     * hidden and both listeners are cleared. If from_store is "0", the row shows the arrow, a tap
     * opens the shop-code screen, a long press opens InputStaffDialog, and the text is blank.
     * Otherwise the row shows the store name without the arrow and answers only to a long press.
     */
    protected void initBindShop()
    {
        if (SystemConfigUtil.get("shop_bind_type").equals("0"))
        {
            btn_user_edit_bindshop_l.setVisibility(View.GONE);
            btn_user_edit_bindshop_l.setOnClickListener(null);
            btn_user_edit_bindshop_l.setOnLongClickListener(null);
        }
        else
        {
            if ("0".equals(userInfo.getFrom_store()))
            {
                btn_user_edit_bindshop_l.setVisibility(View.VISIBLE);
                act_user_center_bindshop_right.setVisibility(View.VISIBLE);

                btn_user_edit_bindshop_l.setOnLongClickListener(this);
                btn_user_edit_bindshop_l.setOnClickListener(this);
                txt_shop_code.setText("");
            }
            else
            {
                btn_user_edit_bindshop_l.setVisibility(View.VISIBLE);
                act_user_center_bindshop_right.setVisibility(View.GONE);
                txt_shop_code.setText(userInfo.getStore_name());
                btn_user_edit_bindshop_l.setOnLongClickListener(this);
                btn_user_edit_bindshop_l.setOnClickListener(null);
            }
        }
    }

    /**
     * 获取代理人状态
     */
    private void getAgentStatu()
    {
        // Tag 3 makes onFinish parse the reply as WebData of AgentStatus and toggle the partner
        // entry.
        Mo2oRequestUtil.getInstance(getContext())
                .getAgentStatu(userInfo.getMemberId(), this, 3);
    }

    /**
     * Runs on each display, so the profile, the badges and the partner entry are refreshed every
     * time the page comes back.
     */
    @Override
    protected void onShow()
    {
        super.onShow();
        setUserInfo();
        getOrderNum();
        getAgentStatu();
    }

    @Override
    protected void onIn()
    {
        // Registers with NotifyManager under key 2 so that onUpdataed receives global refreshes,
        // then asks LoginManager to update the user info. The removal in onOut is its counterpart.
        super.onIn();
        // 订阅全局更新
        NotifyManager.addUpdateListener(2, this);

        LoginManager.getInstance(getContext()).updataUserInfos();
    }

    @Override
    protected void onOut()
    {
        // Removes the listener before the base class handles leaving, so no update reaches a
        // fragment that has gone out.
        NotifyManager.removeUpdateListener(this);
        super.onOut();
    }

	/*
     * 全局更新
	 */

    @Override
    public void onUpdataed(Object object)
    {
        LoginManager loginManager = LoginManager.getInstance(getContext());
        userInfo = loginManager.getUserInfos();
        if (loginManager.isLogined())
        {
            setUserInfo();
        }
    }

    public void getOrderNum()
    {
        // Tag 2 makes onFinish parse the reply as OrderCountData and update the four badges.
        Mo2oRequestUtil.getInstance(getContext())
                .getAPPOrderCountByUserID(userInfo.getMemberId(), this, 2);
    }

    @Override
    public void onClick(View v)
    {
        // Dispatches by view id. The store-binding row only reaches here while initBindShop has
        // given it this listener.
        int id = v.getId();
        if (id == R.id.img_head_protrait)
        {
            // 弹出图片编辑对话框
            showEditPhotoDialog();
        }
        else if (id == R.id.btn_user_proxy)
        {
            // 申请成为合伙人
            gotoProxy();
        }
        else if (id == R.id.btn_user_collect)
        {
            // 商品收藏
            gotoCollect();
        }
        else if (id == R.id.btn_share_jieguo)
        {
            // 分享结果
            gotoShareJieguo();
        }
        else if (id == R.id.btn_address_manage)
        {
            // 我的地址管理
            gotoAddressManage();
        }
        else if (id == R.id.btn_user_edit_bindshop_l)
        {
            // 绑定店铺
            gotoEditShop();
        }
        else if (id == R.id.btn_user_edit_password)
        {
            // 编辑密码
            gotoEditPassword();
        }
        else if (id == R.id.btn_user_logout)
        {
            // 注销用户
            gotoLogout();
        }
        else if (id == R.id.btn_edit_user_info)
        {
            // 编辑资料
            gotoEditUserInfo();
        }
        else if (id == R.id.fl_all_order)
        {
            gotoOrder();
        }
        else if (id == R.id.tv_order_pay)
        {
            gotoWaitForPay();
        }
        else if (id == R.id.tv_order_send)
        {
            gotoWaitForSend();
        }
        else if (id == R.id.tv_order_receive)
        {
            gotoWaitForReceive();
        }
        else if (id == R.id.tv_order_return)
        {
            gotoChangeOrRefund();
        }
        else if (id == R.id.btn_my_balance)
        {
            // 我的账户余额
            gotoBalance();
        }
        else if (id == R.id.btn_my_ac_point)
        {
            // 我的积分
            gotoUserPoints();
        }
        else if (id == R.id.btn_discount_coupon)
        {
            // 我的优惠劵
            gotoUserCoupon();
        }
        else if (id == R.id.img_scan_btn)
        {
            this.showApkTwoCodeByUser();
        }
        else if (id == R.id.btn_staff_sign)
        {
            gotoStaffSign();
        }
        else if (id == R.id.txt_btn_bind_wx)
        {

            // Binds WeChat to the phone account. If the callback says a re-login is needed, a
            // message is shown and its dismissal opens WeChat login. Otherwise a toast confirms
            // and the bind links are recomputed.
            BindUesrManager bindUesrManager = new BindUesrManager(getContext());


            bindUesrManager.phoneBindWeChat(new BindUesrManager.BindUserCallBack()
            {
                @Override
                public void onAfterBindUser(boolean reLogin)
                {
                    if (reLogin)
                    {
                        getShowMsgManager().showMsg(getString(R.string.re_login), false, new DialogInterface.OnDismissListener()
                        {
                            @Override
                            public void onDismiss(DialogInterface dialog)
                            {
                                MainApplicationUtil.getActivityJumpManager().gotoWxLogin(getContext(), null);
                            }
                        });
                    }
                    else
                    {
                        showToastMsg("成功绑定！");

                        MineFragment.this.setBindStates();
                    }
                }
            });

        }
        else if (id == R.id.txt_btn_bind_phone)
        {
            gotoBindPhone();
        }

    }

    /**
     * Hides both bind links, then shows them only when enable_wx_login, which defaults to "0",
     * equals "1". Each link appears only while its account is unbound. setFlags replaces all paint
     * flags with underline and anti-alias.
     */
    public void setBindStates()
    {
        btnBindWx.setVisibility(View.GONE);
        btnBindPhone.setVisibility(View.GONE);

        if (SystemConfigUtil.get("enable_wx_login", "0").equals("1")){
            btnBindWx.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            btnBindPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            if (!userInfo.isBindWetchat())
            {

                btnBindWx.setVisibility(View.VISIBLE);
            }
            if (!userInfo.isBindPhone())
            {
                btnBindPhone.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 去员工签到
     */
    private void gotoStaffSign()
    {
        // Opens ShopListActivity in type "2" mode with a sign-in title. The HashMap goes as a
        // Serializable extra under "data".
        Intent intent = new Intent();
        intent.setClass(getActivity(), ShopListActivity.class);
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("type","2");
        dataMap.put("title",getString(R.string.sign_shop_list));
        intent.putExtra("data", dataMap);
        startActivity(intent);
    }

    /**
     * 去绑定手机
     */
    private void gotoBindPhone()
    {
        MainApplicationUtil.getActivityJumpManager().gotoBindPhone(getActivity(), null);
    }

    /**
     * Request start callbacks need no action here.
     */
    public void onStart(int tag)
    {
    }

    @Override
    public void onFinish(int result, String data, int tag)
    {
        // result 1 means the request completed, and the tag chooses how to parse the reply. Any
        // other result shows the network error message, whatever the tag.
        if (result == 1)
        {
            switch (tag)
            {
                case 2:
                    // Updates all four badges from one reply. Each count arrives as a string and
                    // passes through showBadgeView's parsing.
                    OrderCountData orderCountData = GsonUtil.getObject(data,
                            OrderCountData.class);
                    if (orderCountData.isSucceed())
                    {
                        OrderCount orderCount = orderCountData.getData();
                        showBadgeView(bav_wait_to_pay, orderCount.getWait_to_pay());
                        showBadgeView(bav_wait_to_shipping, orderCount.getWait_to_shipping());
                        showBadgeView(bav_wait_to_receive, orderCount.getWait_to_receiving());
                        showBadgeView(bav_return_exchanged, orderCount.getReturn_exchanged());
                    }
                    break;
                case 3:
                    WebData<AgentStatus> mWebData = (WebData<AgentStatus>) GsonUtil.getObject(data,
                            new TypeToken<WebData<AgentStatus>>()
                            {
                            }.getType());
                    if (mWebData.isSucceed())
                    {
                        // The partner entry and its divider are shown only when activate_agent is
                        // "1", compared without case, and are hidden otherwise.
                        if (mWebData.getData().getActivate_agent().equalsIgnoreCase("1"))
                        {
                            findViewById(R.id.btn_user_proxy).setVisibility(View.VISIBLE);
                            findViewById(R.id.btn_user_proxy_line).setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            findViewById(R.id.btn_user_proxy).setVisibility(View.GONE);
                            findViewById(R.id.btn_user_proxy_line).setVisibility(View.GONE);
                        }
                    }

                    break;
                default:
                    break;
            }
        }
        else
        {
            String str = getContext().getString(R.string.NetWorkingError);
            showMsg(str);
        }
    }

    private BadgeView createBadgeView(int id)
    {
        // Delegates badge styling and placement on the target view to BadgeUtil.
        return BadgeUtil.bindMineOrderTypeBadge(findViewById(id));
    }

    /**
     * Converts the count string to an int for BadgeUtil. A null or non-numeric value throws
     * NumberFormatException and becomes 0, for example "3" gives 3, while "" or "abc" gives 0.
     */
    private void showBadgeView(BadgeView badgeView, String numStr)
    {
        int num;
        try
        {
            num = Integer.parseInt(numStr);
        }
        catch (NumberFormatException e)
        {
            num = 0;
            e.printStackTrace();
        }
        BadgeUtil.showBadgeView(badgeView, num);

    }

    /**
     * Opens the picture picker with this fragment as its listener, so a chosen image arrives in
     * onGetBitmap. Touching outside does not close it.
     */
    protected void showEditPhotoDialog()
    {
        final SelectPicDialog selectPicDialog = new SelectPicDialog(getContext(),
                R.style.UserCenter_MyDialog);
        selectPicDialog.setCanceledOnTouchOutside(false);
        selectPicDialog.setOnGetBitmapListenr(this);
        selectPicDialog.show();
    }

    /**
     * The source "user_center" tells the receiver screen where it was opened from.
     */
    public void gotoAddressManage()
    {
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("source", "user_center");

        MainApplicationUtil.getActivityJumpManager().gotoReceiver(getActivity(), dataMap);
    }

    /**
     * 去合伙人
     */
    public void gotoProxy()
    {

        // The partner screen needs a bound phone; without one, BindTipsDialog is shown instead.
        if (!userInfo.isBindPhone()){
            BindTipsDialog dialog = new BindTipsDialog(getContext());
            dialog.show();

        }else
            MainApplicationUtil.getActivityJumpManager().gotoHHR(getActivity(), null);
    }

    /**
     * 商品收藏
     */
    public void gotoCollect()
    {
        MainApplicationUtil.getActivityJumpManager().gotoCollect(getActivity(), null);
    }


    /**
     * 分享结果
     */
    public void gotoShareJieguo()
    {
        MainApplicationUtil.getActivityJumpManager().gotoShareCG(getActivity(), null);
    }


    /**
     * 我的余额
     */
    public void gotoBalance()
    {
        MainApplicationUtil.getActivityJumpManager().gotoUserBalance(getActivity(), null);
    }

    /**
     * The orderType codes select the order tab: "0" for all, "1" to pay, "2" to ship, "3" to
     * receive and "4" for return or refund, matching the tab ids in onClick.
     */
    public void gotoOrder()
    {
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("orderType", "0");

        MainApplicationUtil.getActivityJumpManager().gotoOrder(getActivity(), dataMap);
    }

    public void gotoWaitForPay()
    {
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("orderType", "1");

        MainApplicationUtil.getActivityJumpManager().gotoOrder(getActivity(), dataMap);
    }

    public void gotoWaitForSend()
    {
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("orderType", "2");

        MainApplicationUtil.getActivityJumpManager().gotoOrder(getActivity(), dataMap);
    }

    public void gotoWaitForReceive()
    {

        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("orderType", "3");

        MainApplicationUtil.getActivityJumpManager().gotoOrder(getActivity(), dataMap);
    }

    public void gotoChangeOrRefund()
    {
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("orderType", "4");

        MainApplicationUtil.getActivityJumpManager().gotoOrder(getActivity(), dataMap);
    }

    public void gotoEditPassword()
    {
        MainApplicationUtil.getActivityJumpManager().gotoEditPassword(getActivity(), null);
    }


    public void gotoEditShop()
    {
        MainApplicationUtil.getActivityJumpManager().gotoShopCode(getActivity(),null);
    }

    public void gotoEditUserInfo()
    {
        HashMap<String, String> dataMap = new HashMap<String, String>();
        // Type "0" is passed to the edit-info screen.
        dataMap.put("type", "0");
        MainApplicationUtil.getActivityJumpManager().gotoEditInfo(getActivity(), dataMap);
    }



    public void gotoUserPoints()
    {
        MainApplicationUtil.getActivityJumpManager().gotoUserPoints(getActivity(), null);
    }

    /**
     * 我的优惠券
     */
    public void gotoUserCoupon()
    {
        // An empty map is passed rather than null, so no parameters reach the coupon screen.
        HashMap<String, String> dataMap = new HashMap<>();

        MainApplicationUtil.getActivityJumpManager().gotoCoupon(getActivity(), dataMap);
    }

    public void gotoLogout()
    {
        // Asks for confirmation first. The positive button dismisses, calls LoginManager.logOut
        // and shows a toast, while the negative button only dismisses.
        IOSDialog mIOSDialog = new IOSDialog.Builder(getContext())
                .setTitle(getString(R.string.userorderinfo_tips))
                .setMessage(R.string.msg_logout)
                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // 退出登录
                        dialog.dismiss();
                        LoginManager.getInstance(getContext()).logOut();
                        Toast.makeText(getContext(), getString(R.string.msg_logout_confirm),
                                Toast.LENGTH_SHORT).show();

                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();

                    }
                }).create();

        // Cancelable, so the back key also closes the dialog without logging out.
        mIOSDialog.setCancelable(true);
        mIOSDialog.show();
    }

    /**
     * 处理拍照或者从相册获取的图片
     */
    public void onGetBitmap(Bitmap bitmap)
    {
        // A null bitmap from the picker is ignored.
        if (bitmap != null)
        {

            // Compresses the image as JPEG at quality 40 and Base64-encodes it, because the upload
            // body is JSON text carrying the image, its "jpg" prefix and the member id.
            byte[] imgBytes = BitmapUtil.toByteArray(bitmap, 40, Bitmap.CompressFormat.JPEG);
            String imgStr = Base64.encode(imgBytes);

            UpLoadHeadImgEntity upLoadHeadImgEntity = new UpLoadHeadImgEntity();
            upLoadHeadImgEntity.setData(imgStr);
            upLoadHeadImgEntity.setPrefix("jpg");
            upLoadHeadImgEntity.setUserId(userInfo.getMemberId());

            // The new image is shown at once, before the upload, and isUpDateHrader stops
            // setUserInfo from replacing it while the request runs.
            img_head_protrait.setImageBitmap(bitmap);

            // 上传图片
            upLoadHeadImg(GsonUtil.toJson(upLoadHeadImgEntity));
        }

    }

    /**
     * 用户请求上传头像
     */
    private void upLoadHeadImg(String json)
    {
        // The flag is set before the request starts so that any refresh in between keeps the local
        // image.
        this.isUpDateHrader = true;
        Mo2oRequestUtil.getInstance(getContext()).upLoadHeadImg(json)
                .continueWith(new HttpContinuation<Object>()
                {
                    @Override
                    public Object httpThen(String data) throws Exception
                    {
                        // Cleared whatever the outcome, including a null reply, so later refreshes
                        // can load the portrait again.
                        MineFragment.this.isUpDateHrader = false;
                        if (data != null)
                        {
                            UpLoadImageResult upLoadImageResult = GsonUtil.getObject(data,
                                    UpLoadImageResult.class);
                            SimpleData resultEntity = upLoadImageResult.getUpLoadImageResult();
                            if (null != resultEntity && resultEntity.isSucceed())
                            {
                                showToastMsg(getString(R.string.mine_tips_photo_upload_success));
                                // Storing the server's returned path means a later setUserInfo
                                // skips reloading once the cached record holds the same path.
                                MineFragment.this.imageUrl = resultEntity.getData();
                            }
                            else
                            {
                                showToastMsg(getString(R.string.mine_tips_photo_upload_faild));
                                // On failure the previous server portrait is loaded back over the
                                // local preview. If data is null, the preview stays in place.
                                GlideUtil.loadImage(userInfo.getPortrait_path(), img_head_protrait,
                                        R.drawable.usr_headerbox_cev_img);
                            }

                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Only the bitmap path of the picker callback is used, so a URI result is ignored.
     */
    @Override
    public void onGetUrl(Uri uri)
    {
    }

    @Override
    public boolean onLongClick(View v)
    {

        // A long press on the store row opens the staff input dialog. Returning false reports the
        // long press as not consumed.
        InputStaffDialog inputStaffDialog=new InputStaffDialog(getContext());
        inputStaffDialog.show();

        return false;
    }
}
