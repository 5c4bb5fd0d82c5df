package com.belsavex.bean.jumika;

import com.belsavex.bean.imiCard.ServiceItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 初始化圉秘卡的bean类
 */
public class ImikaUnActivebean implements Serializable { // 获取产品--投保单--详细接口  未激活返回数据

	// 圉秘卡的已售
	public int SellCount;
	// 圉秘卡的人群上限
	public int LimitCount;
	// 圉秘卡的产品id
	public int ProductId;

	public String PlanId;
	public String RescueCompany;
	public String RescuePhone;
	// 圉秘卡Id
	public String ICardId;
	// 圉秘卡名字
	public String ICardName;
	// 卡圉市场价
	public String CardPrice;
	// 卡圉市场编号
	public String CardNumber;
	// 卡圉人群限制
	public String JobType;
	// 卡圉年龄限制
	public String AgeLimit;
	// 圉秘卡 产品的上线
	public String Deadline;

	// 三个分享的字段
	public String ShareTitle;
	public String ShareLogo;
	public String ShareUrl;

	// 未激活的时候分享的文字
	public String ShareContent;
	// 未激活状态下，激活圉秘卡的链接
	public String ActivateImiCardUrl;
	// 产品详情的链接网址
	public String ProductDetailUrl;

	// 详情上面的版本的信息
	public ArrayList<ProductProperty> ProductPropertyList;
	// 购买产品提职引导文字
	public String ActivateEmailMessage;
	// 服务列表
	public ArrayList<InsuranceContent> InsuranceContentList;
	// 责任详情 保险条款
	public List<ServiceItem> Services;

}
