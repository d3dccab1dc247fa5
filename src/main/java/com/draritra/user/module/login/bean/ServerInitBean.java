/*
 * Carries the data the server returns for app initialization: an update tag with a nested
 * ClientUpdateBean, a dictionary tag and serial number, lists of districts, cities, car brands,
 * banners and home extends, the user, user car and mender, a mobile area, and several URLs.
 * copyFrom is the central path: setData delegates to it, and getData builds a new bean with it, so
 * both share nested beans and lists by reference. The full constructor sets twelve fields.
 * userCar, mobileArea, homeExtends, citys and clientServiceUrl stay null until their setters or
 * copyFrom fill them. Both recommend URLs are read through getters named getRecommendDoctorUrl and
 * getRecommendPatientUrl.
 */
package com.draritra.user.module.login.bean;

import com.draritra.user.module.conserve.bean.HomeExtendBean;
import com.draritra.user.module.pub.bean.CarBrandBean;
import com.draritra.user.module.pub.bean.DistrictBean;
import com.draritra.user.module.pub.bean.MenderBean;
import com.draritra.user.module.pub.bean.UserBean;
import com.draritra.user.module.pub.bean.UserCarBean;

import java.io.Serializable;
import java.util.List;

/**
 * 网络初始化bean
 */

public class ServerInitBean implements Serializable {
    private static final long serialVersionUID = -8619890846883061759L;
    /**
     * Nullable Integer, so an absent value stays null rather than 0. The same applies to dictag,
     * dicsn and mobileArea.
     */
    private Integer updateTag;

    /**
     * 客户端升级信息
     */
    private ClientUpdateBean update;

    private String zfbBackUrl;

    /**
     * 字典SN
     */
    private Integer dictag;

    private Integer dicsn;

    /**
     * 所有区域详情数组
     */
    private List<DistrictBean> districts;

    /**
     * 用户信息
     */
    private UserBean user;
    private UserCarBean userCar;

    /**
     * 维修
     */
    private MenderBean mender;

    /**
     * Not among the constructor parameters; it is filled only by setMobileArea or copyFrom.
     */
    private Integer mobileArea;

    private String recommendUserUrl;

    private String recommendMenderUrl;

    /**
     * Shared by reference through copyFrom, so changing this list also changes it in any bean
     * copied from or to this one.
     */
    private List<BannerBean> banners;//轮播图

    private List<CarBrandBean> carBrands;

    private List<HomeExtendBean> homeExtends;

    private List<CityBean> citys;
    /**
     * 客服的链接
     */
    private String clientServiceUrl;

    /**
     * Leaves every field null; used by getData as the target of copyFrom.
     */
    public ServerInitBean() {
    }

    /**
     * Initialize
     *
     * @param updateTag 更新标志
     * @param update    客户端更新信息
     */
    public ServerInitBean(Integer updateTag, ClientUpdateBean update, String zfbBackUrl, Integer dictag, Integer dicsn, List<DistrictBean> districts, UserBean user, MenderBean mender, String recommendMenderUrl, String recommendUserUrl, List<BannerBean> banners, List<CarBrandBean> carBrands) {
        // The parameter order is recommendMenderUrl, then recommendUserUrl, so callers must pass
        // the mender URL before the user URL. userCar, mobileArea, homeExtends, citys and
        // clientServiceUrl are not parameters and start as null.
        this.updateTag = updateTag;
        this.update = update;
        this.zfbBackUrl = zfbBackUrl;
        this.dictag = dictag;
        this.dicsn = dicsn;
        this.districts = districts;
        this.user = user;
        this.mender = mender;
        this.recommendUserUrl = recommendUserUrl;
        this.recommendMenderUrl = recommendMenderUrl;
        this.banners = banners;
        this.carBrands = carBrands;
    }

    /**
     * Copies every field. The copy is shallow: update, user, userCar, mender and the lists are
     * shared with vo, not duplicated. A null vo throws a NullPointerException.
     */
    public void copyFrom(ServerInitBean vo) {
        this.updateTag = vo.updateTag;
        this.update = vo.update;
        this.zfbBackUrl = vo.zfbBackUrl;
        this.dictag = vo.dictag;
        this.dicsn = vo.dicsn;
        this.districts = vo.districts;
        this.user = vo.user;
        this.mender = vo.mender;
        this.recommendMenderUrl = vo.recommendMenderUrl;
        this.recommendUserUrl = vo.recommendUserUrl;
        this.banners = vo.banners;
        this.carBrands = vo.carBrands;
        this.userCar = vo.userCar;
        this.mobileArea = vo.mobileArea;
        this.homeExtends = vo.homeExtends;
        this.citys = vo.citys;
        this.clientServiceUrl = vo.clientServiceUrl;
    }

    /**
     * Same effect as copyFrom: the fields of vo replace all seventeen fields here, including the
     * ones that were set to null.
     */
    public void setData(ServerInitBean vo) {
        this.copyFrom(vo);
    }

    /**
     * The result shares nested beans and lists with this bean.
     */
    public ServerInitBean getData() {
        ServerInitBean result = new ServerInitBean();
        result.copyFrom(this);
        return result;
    }

    public void setUpdateTag(Integer updateTag) {
        this.updateTag = updateTag;
    }

    public void setUpdate(ClientUpdateBean update) {
        this.update = update;
    }

    public void setDictag(Integer dictag) {
        this.dictag = dictag;
    }

    public void setDicsn(Integer dicsn) {
        this.dicsn = dicsn;
    }

    public void setDistricts(List<DistrictBean> districts) {
        this.districts = districts;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setMender(MenderBean mender) {
        this.mender = mender;
    }

    public Integer getUpdateTag() {
        return updateTag;
    }

    public ClientUpdateBean getUpdate() {
        return update;
    }

    public Integer getDictag() {
        return dictag;
    }

    public Integer getDicsn() {
        return dicsn;
    }

    public List<DistrictBean> getDistricts() {
        return districts;
    }

    public UserBean getUser() {
        return user;
    }

    public MenderBean getMender() {
        return mender;
    }

    public String getZfbBackUrl() {
        return zfbBackUrl;
    }

    public void setZfbBackUrl(String zfbBackUrl) {
        this.zfbBackUrl = zfbBackUrl;
    }

    public Integer getMobileArea() {
        return mobileArea;
    }

    public void setMobileArea(Integer mobileArea) {
        this.mobileArea = mobileArea;
    }

    /**
     * Returns recommendUserUrl, the value written by setRecommendUserUrl and the constructor's
     * recommendUserUrl argument.
     */
    public String getRecommendDoctorUrl() {
        return recommendUserUrl;
    }

    public void setRecommendUserUrl(String recommendUserUrl) {
        this.recommendUserUrl = recommendUserUrl;
    }

    /**
     * Returns recommendMenderUrl, the value written by setRecommendMenderUrl and the constructor's
     * recommendMenderUrl argument.
     */
    public String getRecommendPatientUrl() {
        return recommendMenderUrl;
    }

    public void setRecommendMenderUrl(String recommendMenderUrl) {
        this.recommendMenderUrl = recommendMenderUrl;
    }

    public List<BannerBean> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerBean> banners) {
        this.banners = banners;
    }

    public List<CarBrandBean> getCarBrands() {
        return carBrands;
    }

    public void setCarBrands(List<CarBrandBean> carBrands) {
        this.carBrands = carBrands;
    }

    public UserCarBean getUserCar() {
        return userCar;
    }

    public void setUserCar(UserCarBean userCar) {
        this.userCar = userCar;
    }

    public List<HomeExtendBean> getHomeExtends() {
        return homeExtends;
    }

    public void setHomeExtends(List<HomeExtendBean> homeExtends) {
        this.homeExtends = homeExtends;
    }

    public List<CityBean> getCitys() {
        return citys;
    }

    public void setCitys(List<CityBean> citys) {
        this.citys = citys;
    }

    public String getClientServiceUrl() {
        return clientServiceUrl;
    }

    public void setClientServiceUrl(String clientServiceUrl) {
        this.clientServiceUrl = clientServiceUrl;
    }
}
