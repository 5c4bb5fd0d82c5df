/*
 * Defines the integer ids of the insurance form fields and answers per-field questions for the
 * form UI: whether a value is valid, how its EditText is limited, what hint it shows, and which
 * group a field belongs to. A field that arrives by name becomes its id through getFieldValue,
 * which reads the constant with that exact identifier by reflection. Each constant's identifier
 * therefore doubles as the field-name string, so renaming a constant changes lookups. VerifyText,
 * initEditText and getHintText each switch on the same ids on their own, so adding a field to one
 * switch does not add it to the others. All members are static and every field is final, so the
 * class keeps no mutable state.
 */
package com.belsavex.utils;

import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.belsavex.bean.insure.CheckAttrReqBean;

import java.lang.reflect.Field;

public class FieldUtil {
    /**
     * 用户设置的开始时间
     */
    private static final int localStartDate = 1000;

    /**
     * 投保人信息
     */
    private static final int txtInsureCName = 1;
    /**
     * Ids 1 to 20 form the policyholder block. The three main methods switch on these values, and
     * getFieldValue finds them by their identifiers.
     */
    private static final int txtInsureEName = 2;
    private static final int ddlInsureIdentifyType = 3;
    private static final int txtInsureIdentifyNumber = 4;
    private static final int txtInsureIdentifyPeriod = 5;
    private static final int txtInsureBirth = 6;
    private static final int rdoInsureSex = 7;
    private static final int ddlInsureProvince = 8;
    private static final int txtInsureNationality = 9;
    private static final int ddlInsureJob = 10;
    private static final int txtInsureFamilyAddress = 11;
    private static final int txtInsureFamilyPostcode = 12;
    private static final int txtInsureConnectAddress = 13;
    private static final int txtInsureConnectPostcode = 14;
    private static final int txtInsureCompanyAddress = 15;
    private static final int txtInsureCompanyPostcode = 16;
    private static final int txtInsureMobile = 17;
    private static final int txtInsurePhone = 18;
    private static final int txtInsureCall = 19;
    private static final int txtInsureEMail = 20;
    /**
     * 被保人信息
     */
    private static final int txtInsurantCName = 21;
    /**
     * Ids 21 to 45 mirror the block above but add marriage, property-address, property-postcode
     * and medical entries, so the numbers no longer line up field for field with the policyholder
     * ids.
     */
    private static final int txtInsurantEName = 22;
    private static final int ddlInsurantRelationship = 23;
    private static final int ddlInsurantIdentifyType = 24;
    private static final int txtInsurantIdentifyNumber = 25;
    private static final int txtInsurantIdentifyPeriod = 26;
    private static final int txtInsurantBirth = 27;
    private static final int rdoInsurantSex = 28;
    private static final int ddlInsurantMarry = 29;
    private static final int ddlInsurantProvince = 30;
    private static final int txtInsurantNationality = 31;
    private static final int ddlInsurantJob = 32;
    private static final int txtInsurantFamilyAddress = 33;
    private static final int txtInsurantFamilyPostcode = 34;
    private static final int txtInsurantConnectAddress = 35;
    private static final int txtInsurantConnectPostcode = 36;
    private static final int txtInsurantCompanyAddress = 37;
    private static final int txtInsurantCompanyPostcode = 38;
    private static final int txtInsurantPropertyAddress = 39;
    private static final int txtInsurantPropertyPostcode = 40;
    private static final int txtInsurantMobile = 41;
    private static final int txtInsurantPhone = 42;
    private static final int txtInsurantCall = 43;
    private static final int txtInsurantEMail = 44;
    private static final int ddlInsurantMedical = 45;
    /**
     * 受益人信息
     */
    private static final int txtBeneficiaryCName = 46;
    /**
     * Ids 46 to 54 cover beneficiaries. txtProportion is the only one here with a numeric range
     * check in VerifyText.
     */
    private static final int txtBeneficiaryEName = 47;
    private static final int ddlBeneficaiaryRelationship = 48;
    private static final int ddlBeneficiaryIdentifyType = 49;
    private static final int txtBeneficiaryIdentifyNumber = 50;
    private static final int txtBeneficiaryIdentifyPeriod = 51;
    private static final int txtBeneficiaryBirth = 52;
    private static final int rdoBeneficiarySex = 53;
    private static final int txtProportion = 54;

    /**
     * From here on, ids run consecutively from 55 to 92, and each constant has its own meaning
     * comment.
     */
    private static final int ddlPayWay = 55;// 支付方式
    private static final int txtPlaneNumber = 56;// 航班号
    private static final int txtDestination = 57;// 目的地
    private static final int ddlPurpose = 58;// 旅行目的
    private static final int txtHandleCity = 59;// 受理城市
    private static final int UnSupportShoppingCart = 60;// 不支持进购物车
    private static final int rdoPetOwner = 61;// 宠物主人
    private static final int txtDogLicense = 62;// 狗证号
    private static final int txtDogImmuneLicense = 63;// 狗免疫证号
    private static final int txtDogSpecies = 64;// 狗种类
    private static final int rdoCarOwner = 65;// 车主
    private static final int txtLicencePlate = 66;// 车牌号
    private static final int txtDrivingLicence = 67;// 驾驶证
    private static final int rdoDrivingRegional = 68;// 驾驶范围
    private static final int ddlHouseType = 69;// 房屋类型
    private static final int txtFamily = 70;// 家庭人口
    private static final int ddlRenewalPayBank = 71;// 续期缴费银行
    private static final int txtRenewalPayName = 72;// 续期缴费户名
    private static final int txtRenewalPayAccount = 73;// 续期缴费账号
    private static final int ddlInsuredMarry = 74;// 被保人婚否
    private static final int txtInsureHeight = 75;// 投保人身高
    private static final int txtInsureWeight = 76;// 投保人体重
    private static final int txtInsurantHeight = 77;// 被保人身高
    private static final int txtInsurantWeigth = 78;// 被保人体重
    private static final int dllProfitReceiveWay = 79;// 红利领取方式
    private static final int dllAutoCapturePrem = 80;// 自动垫交
    private static final int txtRenewalPolicyNum = 81;// 续期缴费保单号
    private static final int ddlRenewalPayBankProvince = 82;// 续期缴费开户行所在省
    private static final int ddlRenewalPayAccountType = 83;// 续期缴费账户类型
    private static final int txtRenewalPayBranchBank = 84;// 续期缴费开户行
    private static final int txtInsuredYearlyIncome = 85;// 被保人年收入
    private static final int txtInsurantYearlyIncome = 86;// 投保人年收入
    private static final int IsAutoRenewal = 87;// 是否自动续保
    private static final int ForceRenewalIntroduc = 88;// 强制续保说明
    private static final int txtInsurePassword = 89;// 续期缴费密码
    private static final int ddlBackPayBank = 90;// 保险金领取受理银行
    private static final int txtBackPayAccount = 91;// 保险金领取受理账号
    private static final int txtBackPayName = 92;// 保险金领取受理户名

    /**
     * No constant uses 93, so getFieldValue never returns it and no switch handles it.
     */
    private static final int ddlToAirport = 94;// 到达机场
    private static final int ddlFromAirport = 95;// 出发机场

    private static final int txtInsuredMonthlyIncome = 96;// 被保人月收入
    private static final int txtInsurantMonthlyIncome = 97;// 投保人月收入
    /**
     * Ids 98 to 103 are public, so other classes can compare against them directly. The private
     * ids are reached only through the predicates below or through getFieldValue.
     */
    public static final int ddlReceiverAddress = 98;// 收货人地址
    public static final int ddlReceiverProvinceAndCity = 99;// 收货人省/市


    /**
     * txtReceiver and txtLover follow the Chinese-name rules in VerifyText, initEditText,
     * getHintText and isNameField, but isCNameField does not include them.
     */
    public static final int txtReceiverMobile = 100;// 收货人手机号码
    public static final int txtReceiver = 101;// 收货人
    public static final int txtLover = 102;// 恋人
    public static final int txtConfirmWithholdPayBank = 103;// 续期缴费确认扣款银行

    /**
     * Returns a new CheckAttrReqBean whose isCheckOK is true exactly when mCheckMsg is null or
     * empty. Each path sets a failure message first and clears it only when it also sets success.
     * The branch is chosen in a fixed order: identity-period ids come first whatever their type,
     * then types below 4, 20 and 14 are treated as choices, and everything else is checked as text
     * by index.
     */
    public static CheckAttrReqBean VerifyText(int index, int type,
                                              Object textValue, int cardType) {
        String msg = null;
        boolean isSuccess = false;
        CheckAttrReqBean checkBean = new CheckAttrReqBean();
        // This test runs before the type test, so a period field always goes to
        // checkCertificatePeriod, and a non-empty return from it is the error. textValue must be a
        // String or null here, or the cast throws ClassCastException.
        if (isIdentifyPeriod(index)) {
            msg = CertificateValidator.checkCertificatePeriod((String) textValue);
            if (TextUtils.isEmpty(msg)) {
                isSuccess = true;
            }
        } else if (type < 4 || type == 20
                || type == 14) {
            // 选择类字段
            msg = "请选择";
            if (textValue != null) {
                isSuccess = true;
                msg = null;
            }
        } else {
            // Text fields also need a String. A null or empty value fails with the required-field
            // message before any index rule runs, so the per-index checks below only ever see
            // non-empty text.
            String str = (String) textValue;
            if (TextUtils.isEmpty(str)) {
                msg = "不能为空，请输入";
            } else {
                // cardType is used only in the identity-number case. An index not listed falls to
                // default.
                switch (index) {
                    // The Chinese-name ids, the back-pay name, receiver and lover all share one
                    // name check in CertificateValidator.isValidName.
                    case txtInsureCName:
                    case txtInsurantCName:
                    case txtBeneficiaryCName:
                    case txtBackPayName:
                    case txtReceiver:
                    case txtLover:
                        /** 姓名类型判断 */
                        msg = "姓名只能为2位以上汉字或英文字母";
                        if (CertificateValidator.isValidName(str)) {
                            msg = null;
                            isSuccess = true;
                        }
                        break;
                    case txtInsureEName:
                    case txtInsurantEName:
                    case txtBeneficiaryEName:
                        /** 英文姓名类型判断 */
                        msg = "请输入2-38位英文字母";
                        if (CertificateValidator.isValidEnglishName(str)) {
                            msg = null;
                            isSuccess = true;
                        }
                        break;
                    // Only the policyholder's nationality gets a length check.
                    // txtInsurantNationality (31) is not listed, so it reaches default.
                    case txtInsureNationality:// 国籍
                        msg = "国籍应为2字及以上";
                        if (CertificateValidator.hasMinLength(str, 2)) {
                            isSuccess = true;
                            msg = null;
                        }
                        break;
                    // ddlReceiverAddress (98) is checked as a six-character address despite its
                    // prefix. txtInsurantPropertyAddress (39) is absent here and only needs to be
                    // non-empty, although initEditText still caps it at 128 like the others.
                    case txtInsureFamilyAddress:// 家庭地址
                    case txtInsureConnectAddress:// 联系地址
                    case txtInsureCompanyAddress:
                    case ddlReceiverAddress:
                    case txtInsurantFamilyAddress:// 家庭地址
                    case txtInsurantConnectAddress:// 联系地址
                    case txtInsurantCompanyAddress:
                        msg = "地址应为6字及以上";
                        if (CertificateValidator.hasMinLength(str, 6)) {
                            isSuccess = true;
                            msg = null;
                        }
                        break;
                    // txtInsurantPropertyPostcode (40) is not listed, so here it only needs to be
                    // non-empty, while initEditText still limits it to 6 characters.
                    case txtInsureFamilyPostcode:// 家庭邮编
                    case txtInsureConnectPostcode:// 联系邮编
                    case txtInsureCompanyPostcode:// 单位邮编
                    case txtInsurantFamilyPostcode:// 家庭邮编
                    case txtInsurantConnectPostcode:// 联系邮编
                    case txtInsurantCompanyPostcode:// 单位邮编
                        msg = "邮政编码只能为6位数字";
                        if (CertificateValidator.isValidPostcode(str)) {
                            isSuccess = true;
                            msg = null;
                        }
                        break;
                    // Branches on cardType. Type 1 (see isIDCard) uses IdCardValidator and its own
                    // message; 2 and 7 use the passport check; 5 uses the permit check; 6 uses the
                    // residence-permit check; any other type accepts any non-empty number. For 2,
                    // 5, 6 and 7, a failure keeps the generic invalid-number message. Example:
                    // cardType 3 with "ABC" passes.
                    case txtInsureIdentifyNumber:
                    case txtInsurantIdentifyNumber:
                    case txtBeneficiaryIdentifyNumber:
                        // 证件号码类型判断
                        msg = "不是有效的证件号码";
                        if (isIDCard(cardType)) {
                            msg = "不是有效的身份证号码";
                            if (IdCardValidator.getInstance().isValid(str)) {
                                isSuccess = true;
                                msg = null;
                            }
                        } else if (cardType == 2 || cardType == 7) {
                            if (CertificateValidator.isValidPassportNumber(str)) {
                                isSuccess = true;
                                msg = null;
                            }
                        } else if (cardType == 5) {
                            if (CertificateValidator.isValidPermitNumber(str)) {
                                isSuccess = true;
                                msg = null;
                            }
                        } else if (cardType == 6) {
                            if (CertificateValidator.isValidResidencePermitNumber(str)) {
                                isSuccess = true;
                                msg = null;
                            }
                        } else {
                            isSuccess = true;
                            msg = null;
                        }
                        break;
                    case txtInsureMobile:
                    case txtInsurantMobile:
                    case txtReceiverMobile:
                        /** 输入电话类型判断 */
                        msg = "请输入正确的手机号码";
                        if (CertificateValidator.isValidMobile(str)) {
                            msg = null;
                            isSuccess = true;
                        }
                        break;
                    case txtInsurePhone:
                    case txtInsureCall:
                    case txtInsurantPhone:
                    case txtInsurantCall:
                        /** 固定电话类型判断 */
                        msg = "电话格式不正确";
                        if (CertificateValidator.isValidPhone(str)) {
                            msg = null;
                            isSuccess = true;
                        }
                        break;
                    case txtInsureEMail:
                    case txtInsurantEMail:
                        /** 输入电子邮箱类型判断 */
                        msg = "请输入正确的电子邮箱（例***@***）";
                        if (CertificateValidator.isValidEmail(str)) {
                            msg = null;
                            isSuccess = true;
                        }
                        break;
                    // Both checks must pass, and isNumeric is tested first, so a non-numeric
                    // string fails before the range is looked at. Typed input is also held to
                    // three characters by initEditText.
                    case txtProportion:
                        /** 受益比例 */
                        msg = "请输入100以下数字";
                        if (CertificateValidator.isNumeric(str)
                                && CertificateValidator.isInRange(str, 0, 100)) {
                            msg = null;
                            isSuccess = true;
                        }
                        break;
                    case txtPlaneNumber:
                        /** 航班号 */
                        msg = "请填写正确的航班号";
                        if (CertificateValidator.isValidFlightNumber(str)) {
                            msg = null;
                            isSuccess = true;
                        }
                        break;
                    // The height, weight and income cases test only isNumeric. The digit counts in
                    // their messages (3, 6 and 15) are enforced by the LengthFilter that
                    // initEditText installs, not here, so a longer numeric value passed in
                    // directly still succeeds.
                    case txtInsureHeight:
                    case txtInsurantHeight:
                        msg = "请输入3位及以下数字";
                        if (CertificateValidator.isNumeric(str)) {
                            msg = null;
                            isSuccess = true;
                        }
                        break;
                    case txtInsureWeight:
                    case txtInsurantWeigth:
                        msg = "请输入6位及以下数字";
                        if (CertificateValidator.isNumeric(str)) {
                            msg = null;
                            isSuccess = true;
                        }
                        break;
                    case txtInsuredYearlyIncome:
                    case txtInsurantYearlyIncome:
                    case txtInsuredMonthlyIncome:// 被保人月收入
                    case txtInsurantMonthlyIncome:// 投保人月收入
                        msg = "请输入15位及以下数字";
                        if (CertificateValidator.isNumeric(str)) {
                            msg = null;
                            isSuccess = true;
                        }
                        break;
                    // These accounts pass on length alone, 10 to 30 characters via
                    // isLengthBetween, with no content check. initEditText gives them the number
                    // input class and a 30-character cap.
                    case txtRenewalPayAccount:
                    case txtBackPayAccount:
                    case txtConfirmWithholdPayBank:// 银行账号
                        msg = "请填写正确的账号";
                        if (CertificateValidator.isLengthBetween(str, 10, 30)) {
                            msg = null;
                            isSuccess = true;
                        }
                        break;
                    // Requires a length of 6 to 6 and all digits, which together mean exactly six
                    // digits.
                    case txtInsurePassword:// 密码
                        msg = "请输入正确的6位数字";
                        if (CertificateValidator.isLengthBetween(str, 6, 6)
                                && CertificateValidator.isAllDigits(str)) {
                            msg = null;
                            isSuccess = true;
                        }
                        break;
                    // str is already known to be non-empty at this point, so any unlisted text
                    // index succeeds.
                    default:
                        msg = "该栏为空，请填写";
                        if (!TextUtils.isEmpty(str)) {
                            isSuccess = true;
                            msg = null;
                        }
                        break;
                }
            }
        }

        // A fresh bean is filled by direct field assignment on each call, so results from separate
        // calls never share state.
        checkBean.mCheckMsg = msg;
        checkBean.isCheckOK = isSuccess;
        return checkBean;
    }

    /**
     * 根据字段设置输入框的最大长度和输入类型
     */
    public static void initEditText(int index, EditText editText) {
        // These defaults apply to every case that sets only maxLength. Postcodes, proportion,
        // height, weight, incomes, accounts and the password all get TYPE_CLASS_NUMBER. Example:
        // txtInsureWeight gives number input capped at 6 characters.
        int inputType = InputType.TYPE_CLASS_NUMBER;
        int maxLength = 3;
        switch (index) {
            case txtInsureCName:
                maxLength = 50;
                inputType = InputType.TYPE_CLASS_TEXT;
                break;
            case txtInsureEName:
            case txtInsurantEName:
            case txtBeneficiaryEName:
                maxLength = 38;
                inputType = InputType.TYPE_CLASS_TEXT;
                break;
            case txtInsureNationality:// 国籍
                maxLength = 64;
                inputType = InputType.TYPE_CLASS_TEXT;
                break;
            case txtInsureFamilyAddress:// 家庭地址
            case txtInsureConnectAddress:// 联系地址
            case txtInsureCompanyAddress:
            case ddlReceiverAddress:
            case txtInsurantFamilyAddress:// 家庭地址
            case txtInsurantConnectAddress:// 联系地址
            case txtInsurantCompanyAddress:
            case txtInsurantPropertyAddress:// 投保人房屋地址
                maxLength = 128;
                inputType = InputType.TYPE_CLASS_TEXT;
                break;
            case txtInsureFamilyPostcode:// 家庭邮编
            case txtInsureConnectPostcode:// 联系邮编
            case txtInsureCompanyPostcode:// 单位邮编
            case txtInsurantFamilyPostcode:// 家庭邮编
            case txtInsurantConnectPostcode:// 联系邮编			
            case txtInsurantCompanyPostcode:// 单位邮编
            case txtInsurantPropertyPostcode:// 投保人房屋邮编
                maxLength = 6;
                break;
            case txtInsureMobile:
            case txtInsurantMobile:
            case txtReceiverMobile:
                maxLength = 11;
                inputType = InputType.TYPE_CLASS_PHONE;
                break;
            case txtInsurePhone:
            case txtInsureCall:
            case txtInsurantPhone:
            case txtInsurantCall:
                maxLength = 20;
                inputType = InputType.TYPE_CLASS_PHONE;
                break;
            case txtInsureEMail:
            case txtInsurantEMail:
                maxLength = 40;
                inputType = InputType.TYPE_CLASS_TEXT;
                break;
            case txtInsureIdentifyNumber:
            case txtInsurantIdentifyNumber:
            case txtBeneficiaryIdentifyNumber:
                maxLength = 30;
                inputType = InputType.TYPE_CLASS_TEXT;
                break;
            case txtBeneficiaryCName:
            case txtInsurantCName:
            case txtReceiver:
            case txtLover:
                maxLength = 50;
                inputType = InputType.TYPE_CLASS_TEXT;
                break;
            case txtProportion:// 受益比例
                maxLength = 3;
                break;
            case txtPlaneNumber:// 航班号
                maxLength = 10;
                inputType = InputType.TYPE_CLASS_TEXT;
                break;
            case txtInsureHeight:// 投保人身高
            case txtInsurantHeight:// 被保人身高
                maxLength = 3;
                break;
            case txtInsureWeight:// 投保人体重
            case txtInsurantWeigth:// 被保人体重
                maxLength = 6;
                break;
            case txtInsuredYearlyIncome:// 被保人年收入
            case txtInsurantYearlyIncome:// 投保人年收入
            case txtInsuredMonthlyIncome:// 被保人月收入
            case txtInsurantMonthlyIncome:// 投保人月收入
                maxLength = 15;
                break;
            case txtRenewalPayAccount:// 续期缴费账户 ; 银行账号
            case txtBackPayAccount:// 保险金领取受理账号
            case txtConfirmWithholdPayBank:// 银行账号
                maxLength = 30;
                break;
            case txtInsurePassword:// 输入密码
                maxLength = 6;
                break;
            case txtBackPayName:// 保险金领取受理户名
                maxLength = 50;
                inputType = InputType.TYPE_CLASS_TEXT;
                break;
            // Unlisted ids get plain text input and -1. The -1 skips the filter step below, so
            // whatever filters the EditText already has are kept.
            default:
                inputType = InputType.TYPE_CLASS_TEXT;
                maxLength = -1;
                break;
        }

        // setFilters replaces the whole filter array, so any filter already on this EditText is
        // dropped for listed ids.
        if (maxLength > 0) {
            InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
            editText.setFilters(filters);
        }
        // The input type is applied on every call, including the default text case, so reusing an
        // EditText for another field resets its keyboard class.
        editText.setInputType(inputType);

    }

    /**
     * 字段与字段ID对应关系
     *
     * @param fieldName
     */
    public static int getFieldValue(String fieldName) {
        // Resolves a field name to its id by reading the static constant with exactly that
        // identifier; for example, "txtInsureMobile" gives 17. Reflection from inside this class
        // can read the private constants. An unknown name gives -1, and so does the String field
        // txtInsurantPropertyAddressDetail, because getInt throws IllegalArgumentException for it.
        // A null name makes getDeclaredField throw NullPointerException, which is not caught.
        try {
            Field field = FieldUtil.class.getDeclaredField(fieldName);
            try {
                return field.getInt(null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        // -1 equals no constant, so callers' switches fall through to their defaults.
        return -1;
    }

    /**
     * True for the sex, birth and identity-number ids of all three parties, plus
     * ddlInsurantRelationship. Identity-type ids are not included, unlike in isNeedSendBrodercast.
     */
    public static boolean isNeedReceiverBrodercast(int id) {
        switch (id) {
            case FieldUtil.rdoInsureSex:
            case FieldUtil.txtInsureBirth:
            case FieldUtil.txtInsureIdentifyNumber:
            case FieldUtil.ddlInsurantRelationship:
            case FieldUtil.rdoInsurantSex:
            case FieldUtil.txtInsurantBirth:
            case FieldUtil.txtInsurantIdentifyNumber:
            case FieldUtil.rdoBeneficiarySex:
            case FieldUtil.txtBeneficiaryBirth:
            case FieldUtil.txtBeneficiaryIdentifyNumber:
                return true;
            default:
        }
        return false;
    }

    /**
     * Goes through getFieldValue, so an unknown name (-1) gives false. The set is the three
     * Chinese-name fields plus txtReceiver and txtLover. Compare isCNameField, which swaps the
     * last two for txtBackPayName, and isCNameFieldName, which has only the first three.
     */
    public static boolean isNameField(String fieldName) {
        switch (getFieldValue(fieldName)) {
            case FieldUtil.txtInsureCName:
            case FieldUtil.txtInsurantCName:
            case FieldUtil.txtBeneficiaryCName:
            case FieldUtil.txtReceiver:
            case FieldUtil.txtLover:
                return true;
            default:
        }
        return false;
    }

    /**
     * A plain string match on the policyholder name only, with no reflection.
     */
    public static boolean isInsureCNameField(String fieldName) {
        return "txtInsureCName".equals(fieldName);
    }

    /**
     * True for the three identity-type and three identity-number ids, plus
     * ddlInsurantRelationship. Sex and birth ids are left out here, although
     * isNeedReceiverBrodercast includes them.
     */
    public static boolean isNeedSendBrodercast(int id) {
        switch (id) {
            case FieldUtil.ddlInsureIdentifyType:
            case FieldUtil.txtInsureIdentifyNumber:
            case FieldUtil.ddlInsurantRelationship:
            case FieldUtil.ddlInsurantIdentifyType:
            case FieldUtil.txtInsurantIdentifyNumber:
            case FieldUtil.ddlBeneficiaryIdentifyType:
            case FieldUtil.txtBeneficiaryIdentifyNumber:
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Covers the same three ids as the int overload further down, reached by reflecting on the
     * name.
     */
    public static boolean isBirthField(String fieldName) {
        int textField = getFieldValue(fieldName);
        switch (textField) {
            case FieldUtil.txtInsureBirth:
            case FieldUtil.txtInsurantBirth:
            case FieldUtil.txtBeneficiaryBirth:
                return true;
            default:
        }
        return false;
    }

    public static boolean isSexField(int id) {
        switch (id) {
            case FieldUtil.rdoInsureSex:
            case FieldUtil.rdoInsurantSex:
            case FieldUtil.rdoBeneficiarySex:
                return true;
        }
        return false;
    }

    public static boolean isIdentifyTypeField(int id) {
        switch (id) {
            case FieldUtil.ddlInsureIdentifyType:
            case FieldUtil.ddlInsurantIdentifyType:
            case FieldUtil.ddlBeneficiaryIdentifyType:
                return true;
        }
        return false;
    }

    /**
     * These are the same three ids that VerifyText checks against cardType.
     */
    public static boolean isIdentifyNumberField(int id) {
        switch (id) {
            case FieldUtil.txtInsureIdentifyNumber:
            case FieldUtil.txtInsurantIdentifyNumber:
            case FieldUtil.txtBeneficiaryIdentifyNumber:
                return true;
        }
        return false;
    }

    public static boolean isCNameField(int id) {
        switch (id) {
            case FieldUtil.txtInsureCName:
            case FieldUtil.txtInsurantCName:
            case FieldUtil.txtBeneficiaryCName:
            case FieldUtil.txtBackPayName:// 保险金领取受理户名
                return true;
        }
        return false;
    }

    public static boolean isEmailField(int id) {
        switch (id) {
            case FieldUtil.txtInsureEMail:
            case FieldUtil.txtInsurantEMail:
                return true;
        }
        return false;
    }

    public static boolean isDestinationField(int id) {
        return (id == FieldUtil.txtDestination);
    }

    /**
     * A switch with a single case, so it is equivalent to id == 39. The String overload below
     * compares the identifier directly.
     */
    public static boolean isInsurantPropertyAddress(int id) {
        switch (id) {
            case FieldUtil.txtInsurantPropertyAddress:// 投保人房屋地址
                return true;
        }
        return false;
    }

    public static boolean isInsurantPropertyAddress(String fieldName) {
        return "txtInsurantPropertyAddress".equals(fieldName);
    }

    public static boolean isInsureConnectAddress(int id) {
        return (id == FieldUtil.txtInsureConnectAddress);
    }

    /**
     * Card type 1 is the only value treated as a national ID card. VerifyText uses this to choose
     * IdCardValidator.
     */
    public static boolean isIDCard(int cardType) {
        return (cardType == 1);
    }

    public static boolean isJobField(int id) {
        return (id == ddlInsureJob) || (id == ddlInsurantJob);
    }

    /**
     * ddlReceiverProvinceAndCity (99) counts as a province field, along with the two party
     * province ids.
     */
    public static boolean isProvinceField(int id) {
        switch (id) {
            case FieldUtil.ddlInsureProvince:
            case FieldUtil.ddlInsurantProvince:
            case FieldUtil.ddlReceiverProvinceAndCity:
                return true;
        }
        return false;
    }

    public static boolean isRelationshipField(int id) {
        switch (id) {
            case FieldUtil.ddlInsurantRelationship:
                return true;
        }
        return false;
    }

    /**
     * These three ids take the certificate-period branch first in VerifyText, whatever type is
     * passed.
     */
    public static boolean isIdentifyPeriod(int id) {
        switch (id) {
            case FieldUtil.txtInsureIdentifyPeriod:
            case FieldUtil.txtInsurantIdentifyPeriod:
            case FieldUtil.txtBeneficiaryIdentifyPeriod:
                return true;
        }
        return false;
    }

    public static boolean isProportionFieldName(String fieldName) {
        return "txtProportion".equals(fieldName);
    }

    public static boolean isCNameFieldName(String fieldName) {
        return "txtInsureCName".equals(fieldName)
                || "txtInsurantCName".equals(fieldName)
                || "txtBeneficiaryCName".equals(fieldName);
    }

    public static boolean isBirthField(int id) {
        switch (id) {
            case FieldUtil.txtInsureBirth:
            case FieldUtil.txtInsurantBirth:
            case FieldUtil.txtBeneficiaryBirth:
                return true;
        }
        return false;
    }

    public static boolean isCardTypeFieldName(String fieldName) {
        return "ddlInsureIdentifyType".equals(fieldName)
                || "ddlInsurantIdentifyType".equals(fieldName)
                || "ddlBeneficiaryIdentifyType".equals(fieldName);
    }

    public static boolean isCardNumberFieldName(String fieldName) {
        return "txtInsureIdentifyNumber".equals(fieldName)
                || "txtInsurantIdentifyNumber".equals(fieldName)
                || "txtBeneficiaryIdentifyNumber".equals(fieldName);
    }

    /**
     * Compares the argument with the constant's identifier as text, not with its id 87.
     * isForceRenewalIntroduc below does the same for 88.
     */
    public static boolean isAutoRenewal(String autoRenewal) {
        return "IsAutoRenewal".equals(autoRenewal);
    }

    public static boolean isForceRenewalIntroduc(String forceRenewalIntroduc) {
        return "ForceRenewalIntroduc".equals(forceRenewalIntroduc);
    }

    public static boolean isRelationshipField(String fieldName) {
        return "ddlInsurantRelationship".equals(fieldName);
    }

    public static boolean isInsurePassword(String fieldName) {
        return "txtInsurePassword".equals(fieldName);
    }

    public static boolean isInsurantMobile(int id) {
        return (id == FieldUtil.txtInsurantMobile);
    }

    /**
     * localStartDate is 1000, outside the 1 to 103 range the form-field ids occupy.
     */
    public static boolean isLocalStartDate(int id) {
        return (id == FieldUtil.localStartDate);
    }

    public static boolean isInsurePassword(int id) {
        return (id == FieldUtil.txtInsurePassword);
    }

    /**
     * Exact string match only, so a value with surrounding spaces, or null, gives false.
     */
    public static boolean isMyselfRelationship(String textValue) {
        return "本人".equals(textValue);
    }

    public static boolean isFatherOrMotherRelationship(String textValue) {
        return "父亲".equals(textValue) || "母亲".equals(textValue);
    }

    /**
     * 是否为可直接带入的关系名称(本人或联系人关系列表中的一项)
     */
    public static boolean isDefaultRelationShip(String textValue) {
        // The self relationship is accepted first. After that, each name from
        // CommonUtils.getRelationOptions is compared with equals; the first match returns true,
        // and no match returns false.
        if (isMyselfRelationship(textValue)) {
            return true;
        }
        for (String name : CommonUtils.getRelationOptions()) {
            if (name.equals(textValue)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isBankProvince(int id) {
        return (id == ddlRenewalPayBankProvince);
    }

    /**
     * Seven renewal-payment ids, including txtConfirmWithholdPayBank (103). txtInsurePassword (89)
     * and txtRenewalPolicyNum (81) are not in the set.
     */
    public static boolean isAutoRenewalProject(int id) {
        return (id == ddlRenewalPayBank) || (id == txtRenewalPayName)
                || (id == txtRenewalPayAccount)
                || (id == ddlRenewalPayBankProvince)
                || (id == ddlRenewalPayAccountType)
                || (id == txtRenewalPayBranchBank)
                || (id == txtConfirmWithholdPayBank);
    }

    /**
     * The checks from here on come in pairs: an int overload that compares the id and a String
     * overload that compares the identifier text. Both halves must change together if a constant
     * is renamed.
     */
    public static boolean isTxtRenewalPayName(int id) {
        return (id == txtRenewalPayName);
    }

    public static boolean isTxtRenewalPayName(String fieldName) {
        return "txtRenewalPayName".equals(fieldName);
    }

    public static boolean isBackPayAccount(int id) {
        return (id == txtBackPayAccount);
    }

    public static boolean isBackPayAccount(String fieldName) {
        return "txtBackPayAccount".equals(fieldName);
    }

    public static boolean isBackPayName(int id) {
        return (id == txtBackPayName);
    }

    public static boolean isBackPayName(String fieldName) {
        return "txtBackPayName".equals(fieldName);
    }

    public static boolean isBackPayBank(String fieldName) {
        return "ddlBackPayBank".equals(fieldName);
    }

    public static boolean isBackPayBank(int id) {
        return (id == ddlBackPayBank);
    }

    /**
     * Matches both airport ids, 94 and 95.
     */
    public static boolean isAirportField(int id) {
        return (id == ddlToAirport) || (id == ddlFromAirport);
    }

    /**
     * 地址字段专题
     */
    public static final String txtInsurantPropertyAddressDetail = "1001";

    /**
     * These getters return fixed identifiers that getFieldValue can resolve; for example,
     * getBirthFieldName names id 6.
     */
    public static String getBirthFieldName() {
        return "txtInsureBirth";
    }

    public static String getSexFieldName() {
        return "rdoInsureSex";
    }

    public static String getCNameFieldName() {
        return "txtInsureCName";
    }

    public static String getEmailFieldName() {
        return "txtInsureEMail";
    }

    /**
     * Returns the insurant's mobile name (id 41), not the policyholder's as the neighbouring
     * getters do.
     */
    public static String getMobileFieldName() {
        return "txtInsurantMobile";
    }

    public static String getIdentifyNumberFieldName() {
        return "txtInsureIdentifyNumber";
    }

    /**
     * Likewise returns the insurant's identity-type name (id 24), not the policyholder's.
     */
    public static String getIdentifyTypeFieldName() {
        return "ddlInsurantIdentifyType";
    }

    public static String getInsureConnectAddress() {
        return "txtInsureConnectAddress";
    }

    /**
     * Matches by name ids 69, 70, 39 and 40. The last two are the property address and postcode
     * that VerifyText leaves to its default check.
     */
    public static boolean isAdditionField(String fieldName) {
        return "ddlHouseType".equals(fieldName)
                || "txtFamily".equals(fieldName)
                || "txtInsurantPropertyAddress".equals(fieldName)
                || "txtInsurantPropertyPostcode".equals(fieldName);
    }

    /**
     * @param index 字段自定编号
     * @param type  字段输入类型
     */
    public static String getHintText(int index, int type) {
        // Starts from the generic fill-in hint, which stays for any unlisted text index, such as
        // the identity periods.
        String msg = "请填写";
        // Type 20 is matched through txtInsureEMail, whose value is 20, mirroring VerifyText's
        // type == 20. Type 14, which VerifyText treats as a choice, is not matched here and gets a
        // text hint.
        if (type < 4 || type == FieldUtil.txtInsureEMail) {
            msg = "请选择";
        } else {
            switch (index) {
                case FieldUtil.txtInsureCName:
                case FieldUtil.txtInsurantCName:
                case FieldUtil.txtBeneficiaryCName:
                case FieldUtil.txtReceiver:
                case FieldUtil.txtLover:
                    msg = "2-50位中英文";
                    break;
                case FieldUtil.txtInsureEName:
                case FieldUtil.txtInsurantEName:
                case FieldUtil.txtBeneficiaryEName:
                    msg = "2-38位英文";
                    break;
                case FieldUtil.txtInsureIdentifyNumber:
                case FieldUtil.txtInsurantIdentifyNumber:
                case FieldUtil.txtBeneficiaryIdentifyNumber:
                    msg = "有效证件号";
                    break;
                case FieldUtil.txtInsureNationality:// 国籍
                    msg = "2字及以上";
                    break;
                case FieldUtil.txtInsureFamilyAddress:// 家庭地址
                case FieldUtil.txtInsureConnectAddress:// 联系地址
                case FieldUtil.txtInsureCompanyAddress:
                case FieldUtil.ddlReceiverAddress:
                case FieldUtil.txtInsurantFamilyAddress:// 家庭地址
                case FieldUtil.txtInsurantConnectAddress:// 联系地址
                case FieldUtil.txtInsurantCompanyAddress:
                    msg = "6字及以上";
                    break;
                case FieldUtil.txtInsureFamilyPostcode:// 家庭邮编
                case FieldUtil.txtInsureConnectPostcode:// 联系邮编
                case FieldUtil.txtInsureCompanyPostcode:// 单位邮编
                case FieldUtil.txtInsurantFamilyPostcode:// 家庭邮编
                case FieldUtil.txtInsurantConnectPostcode:// 联系邮编			
                case FieldUtil.txtInsurantCompanyPostcode:// 单位邮编
                    msg = "6位数字";
                    break;
                case FieldUtil.txtInsureMobile:
                case FieldUtil.txtInsurantMobile:
                case FieldUtil.txtReceiverMobile:
                    msg = "11位手机号";
                    break;
                case FieldUtil.txtInsurePhone:
                case FieldUtil.txtInsureCall:
                case FieldUtil.txtInsurantPhone:
                case FieldUtil.txtInsurantCall:
                    msg = "6-20位电话号码";
                    break;
                case FieldUtil.txtInsureEMail:
                case FieldUtil.txtInsurantEMail:
                    msg = "格式为***@***";
                    break;

                case FieldUtil.txtPlaneNumber:
                    msg = "请输入航班号";
                    break;
                // Hint literals are separate from the checks in VerifyText. This hint says 1 to 6
                // digits while VerifyText requires exactly six, so the two must be edited
                // together.
                case FieldUtil.txtInsurePassword:
                    msg = "请输入1-6位数字";
                    break;
                case FieldUtil.txtBackPayAccount:
                    msg = "请输入借记卡号";
                    break;
                case FieldUtil.txtBackPayName:
                    msg = "2-50位中英文";
                    break;
                default:
                    break;
            }
        }

        return msg;
    }

    /**
     * @param fieldName 字段名
     * @param type      字段输入类型
     */
    public static String getHintText(String fieldName, int type) {
        // An unknown name resolves to -1 and gets the generic hint, unless type selects the choice
        // hint.
        int index = getFieldValue(fieldName);
        return getHintText(index, type);
    }

}
