/*
 * Order confirmation data: cart goods, payment and delivery details, a validation result, coupon
 * counts and point information, each read through a getter. The nested types are non-static inner
 * classes, so an instance of each is tied to an enclosing OrderSubmit. Amounts are a mix: some are
 * strings to be parsed or shown as text, others are doubles ready for arithmetic.
 */
package com.brivivio.mo2o.model.order;

import com.brivivio.mo2o.model.Error;

import java.util.List;

public class OrderSubmit {
	private List<ItemOrderGoods> arrBuyCarEntity;
	private PayEntity payEntity;
	/**
	 * Holds only the inherited code and message, so isSucceed on this section reports the
	 * validation outcome apart from the other sections.
	 */
	private ValidateEntity validateEntity;
	private CouponEntity couponEntity;
	private PointEntity pointEntity;

	public List<ItemOrderGoods> getArrBuyCarEntity() {
		return arrBuyCarEntity;
	}

	public CouponEntity getCouponEntity() {
		return couponEntity;
	}

	public PayEntity getPayEntity() {
		return payEntity;
	}

	public PointEntity getPointEntity() {
		return pointEntity;
	}

	public ValidateEntity getValidateEntity() {
		return validateEntity;
	}

	/**
	 * 代金券信息
	 *
	 */
	public class CouponEntity {
		/**
		 * Both counts are strings and must be parsed before any numeric comparison.
		 */
		private String canUseCouponNum;
		private String totalCouponNum;

		public String getCanUseCouponNum() {
			return canUseCouponNum;
		}

		public String getTotalCouponNum() {
			return totalCouponNum;
		}
	}

	/**
	 * 检测信息
	 *
	 */
	public class ValidateEntity extends Error {

	}

	/**
	 * 积分信息
	 *
	 */
	public class PointEntity {
		/**
		 * Whole points. The money value of a point is given by exchangeRate.
		 */
		private int totalPoints;
		private int allowPoint;
		private double exchangeRate;

		public int getAllowPoint() {
			return allowPoint;
		}

		/**
		 * Converts the usable points to money, for example 200 points at a rate of 0.01 gives 2.0.
		 * The result is a double and is not rounded.
		 */
		public double getAllowPointMoney() {
			return allowPoint * exchangeRate;
		}

		public double getExchangeRate() {
			return exchangeRate;
		}

		public int getTotalPoints() {
			return totalPoints;
		}
	}

	/**
	 * 支付信息
	 *
	 */
	public class PayEntity {
		// 用户银行余额
		private String account_balance;// 用户银行余额
		private String address;// 收货地址
		private String address_id;// 地址ID
		private String best_time;// 最佳送货时间
		/**
		 * A double, unlike account_balance, so it can be used directly in totals.
		 */
		private double canUsebalance;// 可用余额
		private String city;// 所在市
		private String consignee;// 收货人
		private String country;
		private String distCountMoneys;// 优惠总金额
		private String district;// 所在区
		private String districtAddress;// 配送的详细地址
		private String email;// email地址
		private String mobile;// 收货人手机
		private String province;// 所在省份
		private String receTimeId;// 配送时间id
		private String receTimeName;// 配送类型
		private String shippingFee;// 快递费用
		/**
		 * An int count of points, while most other PayEntity amounts are strings.
		 */
		private int totalIntegral;// 可用积分
		private String totalMarketPrice;// 优惠总金额的市场价格
		private String totalNum;// 总件数
		private String totalYouHuiPrice;// 优惠品价格
		private double totalprice;// 总价
		private String user_id;// 用户id
		private String zipcode;// 邮编
		private double useCouponsMoney;//可用代金券总金额

		public double getUseCouponsMoney() {
			return useCouponsMoney;
		}

		public String getAccount_balance() {
			return account_balance;
		}

		public String getAddress() {
			return address;
		}

		public String getAddress_id() {
			return address_id;
		}

		public String getBest_time() {
			return best_time;
		}

		public double getCanUsebalance() {
			return canUsebalance;
		}

		public String getCity() {
			return city;
		}

		public String getConsignee() {
			return consignee;
		}

		public String getCountry() {
			return country;
		}

		public String getDistCountMoneys() {
			return distCountMoneys;
		}

		public String getDistrict() {
			return district;
		}

		public String getDistrictAddress() {
			return districtAddress;
		}

		public String getEmail() {
			return email;
		}

		public String getMobile() {
			return mobile;
		}

		public String getProvince() {
			return province;
		}

		public String getReceTimeId() {
			return receTimeId;
		}

		public String getReceTimeName() {
			return receTimeName;
		}

		public String getShippingFee() {
			return shippingFee;
		}

		public int getTotalIntegral() {
			return totalIntegral;
		}

		public String getTotalMarketPrice() {
			return totalMarketPrice;
		}

		public String getTotalNum() {
			return totalNum;
		}

		public String getTotalYouHuiPrice() {
			return totalYouHuiPrice;
		}

		public double getTotalprice() {
			return totalprice;
		}

		public String getUser_id() {
			return user_id;
		}

		public String getZipcode() {
			return zipcode;
		}

	}
}
