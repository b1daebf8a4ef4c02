/*
 * Gathers a one-off snapshot of the device, its network and its system, and posts it as a
 * collect_device record. init returns at once while ApiSession.uuid is empty or the static
 * isInitDeviceInfo flag is set. Otherwise it calls initInfo, which skips the run when DeviceInfo
 * reports no network. If there is a network, initInfo fills three nested beans through their
 * builders and attaches them to the record returned by BehaviourManager's resetDeviceBehaviour.
 * The overridden postBehaviour sends only while the flag is false and the inherited user uuid is
 * non-empty, then sets the flag, so later init calls do nothing.
 */
package com.valvaza.news.mctbase.behaviour.app;

import android.content.Context;
import android.text.TextUtils;

import com.valvaza.news.mctapi.ApiSession;
import com.valvaza.news.mctbase.behaviour.BaseBehaviour;
import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.mctbase.AppApplication;
import com.valvaza.news.mctutils.FlavorUtils;
import com.wbtech.ums.AppInfo;
import com.wbtech.ums.CheckSimulator;
import com.wbtech.ums.DeviceInfo;
import com.wbtech.ums.SimulatorInfo;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * desc   : 设备信息
 */
public class DeviceBehaviour extends BaseBehaviour{

    /**
     * Read by init and postBehaviour. It turns true only after the base postBehaviour returns, so
     * a run stopped for lack of network or user uuid leaves it false, and a later init tries
     * again.
     */
    public static boolean isInitDeviceInfo;
    /**
     * has_gps values: GPS uses 1 and 0, unlike the 1/2 encoding that DeviceInfoBean uses for its
     * boolean flags.
     */
    public static  final int HAS_NOT_GPS=0;
    public static  final int HAS_GPS=1;
    /**
     * net_type values: the WiFi branch of initInfo stores 1, and every other positive network
     * state stores 2.
     */
    public static final  int NETWORK_TYPE_WIFI = 1;
    public static final  int NETWORK_TYPE_MOBILE = 2;
    /**
     * system_type sent in SystemInfoBean for this platform.
     */
    public static final  int SYSTEM_TYPE_ANDROID = 2;

    /**
     * Turns a network label into the numeric net_format. initInfo looks up WIFI directly and
     * builds other keys from the lowercased SIM operator name, a space and the generation; for
     * example, an operator named Smart on state 5 gives smart 4.5G and so 14. The Chinese operator
     * names share codes 18 to 26 with cmcc, cucc and ctcc, so either spelling yields the same
     * number.
     */
    public static final Map<String, Integer> NETWORK_FORMATE_MAP = new HashMap<String, Integer>() {
        {
            put("WIFI", 1);
            put("cellcard 2G", 2);
            put("cellcard 3G", 3);
            put("cellcard 4G", 4);
            put("cooTel 2G", 5);
            put("cooTel 3G", 6);
            put("cooTel 4G", 7);
            put("metfone 2G", 8);
            put("metfone 3G", 9);
            put("metfone 4G", 10);
            put("smart 2G", 11);
            put("smart 3G", 12);
            put("smart 4G", 13);
            put("smart 4.5G", 14);
            put("norredor 2G", 15);
            put("norredor 3G", 16);
            put("norredor 4G", 17);
            put("cmcc 2G", 18);
            put("cmcc 3G", 19);
            put("cmcc 4G", 20);
            put("cucc 2G", 21);
            put("cucc 3G", 22);
            put("cucc 4G", 23);
            put("ctcc 2G", 24);
            put("ctcc 3G", 25);
            put("ctcc 4G", 26);
            put("中国移动 2G", 18);
            put("中国移动 3G", 19);
            put("中国移动 4G", 20);
            put("中国联通 2G", 21);
            put("中国联通 3G", 22);
            put("中国联通 4G", 23);
            put("中国电信 2G", 24);
            put("中国电信 3G", 25);
            put("中国电信 4G", 26);
        }
    };
    /**
     * Filled once by initInfo through the setters below and read back through the getters.
     */
    private DeviceInfoBean device_info;
    private NetInfoBean net_info;
    private SystemInfoBean system_info;

    /**
     * 初始化device信息
     * @param appContext
     */
    public static void init(Context appContext){
        // Without a session uuid nothing is collected and the flag stays false, so calling init
        // again after the uuid is set still runs the collection.
        if(TextUtils.isEmpty(ApiSession.uuid)){
            return;
        }

        if(!isInitDeviceInfo){
            // The ApiSession channel is handed to DeviceInfo before initInfo calls DeviceInfo.init
            // and performs the reads that follow.
            DeviceInfo.setDeviceId(ApiSession.channel);
            // The uuid passed is always empty, and initInfo is called only from here, so aaid in
            // DeviceInfoBean always ends up as an empty string.
            initInfo(appContext,"");
        }
    }
    /**
     * Being static and synchronized, it lets only one thread at a time build and post a record,
     * across all instances.
     */
    private synchronized static void initInfo(Context appContext, final String uuid){

        final int networkState=DeviceInfo.getNetworkState(appContext);
        // A state of zero or below counts as offline: nothing is built or posted, and the flag
        // stays false.
        if(networkState<=0){
            return;
        }

        // DeviceInfo.init runs only after the network check and before any of the DeviceInfo
        // getters below.
        DeviceInfo.init(appContext);

        // The record comes from BehaviourManager rather than a new instance; the three beans built
        // below are set on it before it is posted.
        DeviceBehaviour deviceBehaviour= BehaviourManager.getInstance().resetDeviceBehaviour();

        NetInfoBean netInfoBean;
        DeviceInfoBean deviceInfoBean;
        SystemInfoBean systemInfoBean;

        NetInfoBean.NetInfoBeanBuilder netInfoBeanBuilder=new NetInfoBean.NetInfoBeanBuilder();

        // 1: wifi, 2..5: mobile 2G/3G/4G/4.5G
        if(networkState==1){
            netInfoBeanBuilder.withNetType(NETWORK_TYPE_WIFI);
            netInfoBeanBuilder.withNetFormat(NETWORK_FORMATE_MAP.get("WIFI"));
            netInfoBeanBuilder.withDeviceNetType("WIFI");
        }else{
            // The operator name is lowercased before the map lookup, so a name such as CMCC
            // becomes cmcc and matches the lower-case entries. It is also stored as
            // device_net_type, which NetInfoBean URL-decodes.
            String simOperator=DeviceInfo.getSimOperatorName().toLowerCase();
            netInfoBeanBuilder.withDeviceNetType(simOperator);
            netInfoBeanBuilder.withNetType(NETWORK_TYPE_MOBILE);
            if(networkState==2){
                // Each generation branch stores -1 when the operator and generation pair is not in
                // the map. A state above 5 matches no branch and leaves net_format at the builder
                // default of 0, while net_type is still 2.
                netInfoBeanBuilder.withNetFormat(NETWORK_FORMATE_MAP.get(simOperator+" 2G") != null ? NETWORK_FORMATE_MAP.get(simOperator+" 2G") : -1);
            }else if(networkState==3){
                netInfoBeanBuilder.withNetFormat(NETWORK_FORMATE_MAP.get(simOperator+" 3G") != null ? NETWORK_FORMATE_MAP.get(simOperator+" 3G") : -1);
            }else if(networkState==4){
                netInfoBeanBuilder.withNetFormat(NETWORK_FORMATE_MAP.get(simOperator+" 4G") != null ? NETWORK_FORMATE_MAP.get(simOperator+" 4G") : -1);
            }else if(networkState==5){
                netInfoBeanBuilder.withNetFormat(NETWORK_FORMATE_MAP.get(simOperator+" 4.5G") != null ? NETWORK_FORMATE_MAP.get(simOperator+" 4.5G") : -1);
            }

        }

        netInfoBean=netInfoBeanBuilder.build();

        DeviceInfoBean.DeviceInfoBeanBuilder deviceInfoBeanBuilder=new DeviceInfoBean.DeviceInfoBeanBuilder();
        deviceInfoBeanBuilder.withDeviceType(DeviceInfo.getDeviceName());
        deviceInfoBeanBuilder.withCpu(DeviceInfo.getCPUInfo());
        // GPS availability arrives as text, and only the exact string true counts; anything else
        // is stored as HAS_NOT_GPS.
        deviceInfoBeanBuilder.withHasGps(DeviceInfo.getGPSAvailable().equals("true")?HAS_GPS:HAS_NOT_GPS);
        deviceInfoBeanBuilder.withImei(DeviceInfo.getDeviceIMEI());
        // Memory is sent as text with an M suffix, so a total of 2048 becomes 2048M.
        deviceInfoBeanBuilder.withMemche(DeviceInfo.getTotalMemory() +  "M");
        deviceInfoBeanBuilder.withScreenRes(DeviceInfo.getResolution());
        // The simulator and many-open checks use the context from AppApplication, while the root
        // check uses the appContext argument. The simulator result must be set, because the
        // DeviceInfoBean constructor reads it without a null check.
        deviceInfoBeanBuilder.withSimulatorInfo(CheckSimulator.isSimulatorInfo(AppApplication.getAppContext()));
        deviceInfoBeanBuilder.withManyOpen(DeviceInfo.isVirtualApk(AppApplication.getAppContext()));
        deviceInfoBeanBuilder.withRoot(DeviceInfo.isRoot(appContext));
        deviceInfoBeanBuilder.withMac(DeviceInfo.getMac());
        deviceInfoBeanBuilder.withAaid(uuid);
        // The store name comes from FlavorUtils' channel name, which is separate from the
        // ApiSession channel given to DeviceInfo in init.
        deviceInfoBeanBuilder.withAppMall(FlavorUtils.getChannelName());

        deviceInfoBean=deviceInfoBeanBuilder.build();

        SystemInfoBean.SystemInfoBeanBuilder systemInfoBeanBuilder=new SystemInfoBean.SystemInfoBeanBuilder();
        systemInfoBeanBuilder.withSystemType(SYSTEM_TYPE_ANDROID);
        systemInfoBeanBuilder.withSystemVersion(DeviceInfo.getOsVersion());
        systemInfoBeanBuilder.withBundleVersion(AppInfo.getAppVersion(appContext));

        systemInfoBean=systemInfoBeanBuilder.build();

        deviceBehaviour.setDevice_info(deviceInfoBean);
        deviceBehaviour.setNet_info(netInfoBean);
        deviceBehaviour.setSystem_info(systemInfoBean);

        // Dispatches to the override below, which can still refuse to send.
        deviceBehaviour.postBehaviour(appContext);

    }

    public DeviceInfoBean getDevice_info() {
        return device_info;
    }

    public NetInfoBean getNet_info() {
        return net_info;
    }

    public SystemInfoBean getSystem_info() {
        return system_info;
    }

    @Override
    public void postBehaviour(Context context) {
        // Once one record has been sent, every further call returns without sending.
        if(isInitDeviceInfo){
            return;
        }

        // getUser_uuid comes from the base class and is checked separately from the
        // ApiSession.uuid tested in init. An empty value blocks sending and keeps the flag false.
        if(TextUtils.isEmpty(getUser_uuid())){
            return;
        }
        super.postBehaviour(context);
        // The flag is set only after the base call returns, so if that call throws, the flag stays
        // false.
        isInitDeviceInfo=true;
    }

    public void setDevice_info(DeviceInfoBean device_info) {
        this.device_info = device_info;
    }

    public void setNet_info(NetInfoBean net_info) {
        this.net_info = net_info;
    }

    public void setSystem_info(SystemInfoBean system_info) {
        this.system_info = system_info;
    }

    @Override
    public String getServiceName() {
        return "collect_device";
    }


    /**
     * Network part of the record: the operator name or WIFI label, the net_format code from
     * NETWORK_FORMATE_MAP, and a net_type of 1 or 2.
     */
    public static class NetInfoBean {
        private String device_net_type;
        private int net_format;
        private int net_type;

        public String getDevice_net_type() {
            return device_net_type;
        }

        public int getNet_format() {
            return net_format;
        }

        public int getNet_type() {
            return net_type;
        }

        public void setDevice_net_type(String device_net_type) {
            // The field is cleared first, so if decoding throws (for instance on a null name or a
            // malformed % escape), it ends up empty instead of keeping an earlier value.
            // Successful decoding turns + into a space and %xx escapes into characters.
            this.device_net_type = "";
            try {
                this.device_net_type = URLDecoder.decode(device_net_type, "utf-8");
            } catch (Exception e) {
            }
        }

        public void setNet_format(int net_format) {
            this.net_format = net_format;
        }

        public void setNet_type(int net_type) {
            this.net_type = net_type;
        }
        /**
         * Only the builder creates instances, and the label goes through setDevice_net_type so the
         * decoding above applies to it.
         */
        private NetInfoBean(NetInfoBeanBuilder builder) {
            setNet_type(builder.netType);
            setNet_format(builder.netFormat);
            setDevice_net_type(builder.deviceNetType);
        }


        /**
         * Each with-method returns the builder for chaining, and every build() call creates a new
         * NetInfoBean from the current values.
         */
        public static final class NetInfoBeanBuilder {
            private int netType;
            private int netFormat;
            private String deviceNetType;

            public NetInfoBeanBuilder() {
            }

            public NetInfoBean build() {
                return new NetInfoBean(this);
            }

            public NetInfoBeanBuilder withDeviceNetType(String deviceNetType) {
                this.deviceNetType = deviceNetType;
                return this;
            }

            public NetInfoBeanBuilder withNetFormat(int netFormat) {
                this.netFormat = netFormat;
                return this;
            }

            public NetInfoBeanBuilder withNetType(int netType) {
                this.netType = netType;
                return this;
            }
        }
    }

    /**
     * Device part of the record. Boolean facts are stored as 1 for true and 2 for false, while
     * has_gps uses 1 and 0.
     */
    public static class DeviceInfoBean {
        private String aaid;
        private String appMall;
        private String cpu;
        private String device_type;
        private int has_gps;
        private String imei;
        /**
         * idfa, idfv and is_jailbroken have no builder input, so every instance keeps these
         * defaults: empty strings and 2.
         */
        private String idfa = "";
        private String idfv = "";
        private int is_jailbroken = 2;
        private int is_many_open;
        private int is_root;
        private int is_simulator;
        private String mac;
        private String memche;
        private String screen_res;
        private String simulatorBrand;
        private String simulatorFile;

        public String getAaid() {
            return aaid;
        }

        public String getAppMall() {
            return appMall;
        }

        public String getCpu() {
            return cpu;
        }

        public String getDevice_type() {
            return device_type;
        }

        public int getHas_gps() {
            return has_gps;
        }

        public String getIdfa() {
            return idfa;
        }

        public String getIdfv() {
            return idfv;
        }

        public String getImei() {
            return imei;
        }

        public int getIs_jailbroken() {
            return is_jailbroken;
        }

        public int getIs_many_open() {
            return is_many_open;
        }

        public int getIs_root() {
            return is_root;
        }

        public int getIs_simulator() {
            return is_simulator;
        }

        public String getMac() {
            return mac;
        }

        public String getMemche() {
            return memche;
        }

        public String getScreen_res() {
            return screen_res;
        }

        public String getSimulatorBrand() {
            return simulatorBrand;
        }

        public String getSimulatorFile() {
            return simulatorFile;
        }

        public void setAaid(String aaid) {
            this.aaid = aaid;
        }

        public void setAppMall(String appMall) {
            this.appMall = appMall;
        }

        public void setCpu(String cpu) {
            this.cpu = cpu;
        }

        public void setDevice_type(String device_type) {
            this.device_type = device_type;
        }

        public void setHas_gps(int has_gps) {
            this.has_gps = has_gps;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setIs_many_open(boolean is_many_open) {
            this.is_many_open = is_many_open?1:2;
        }

        public void setIs_root( boolean is_root) {
            this.is_root = is_root?1:2;
        }

        public void setIs_simulator(boolean is_simulator) {
            this.is_simulator = is_simulator?1:2;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setMemche(String memche) {
            this.memche = memche;
        }

        public void setScreen_res(String screen_res) {
            this.screen_res = screen_res;
        }

        public void setSimulatorBrand(String simulatorBrand) {
            this.simulatorBrand = simulatorBrand;
        }

        public void setSimulatorFile(String simulatorFile) {
            this.simulatorFile = simulatorFile;
        }
        /**
         * Copies each builder value through the setters, turning the root, many-open and simulator
         * booleans into 1 or 2. simulatorInfo is dereferenced three times, so build() throws
         * NullPointerException if withSimulatorInfo was never called.
         */
        private DeviceInfoBean(DeviceInfoBeanBuilder builder) {
            setDevice_type(builder.deviceType);
            setCpu(builder.cpu);
            setMemche(builder.memche);
            setScreen_res(builder.screenRes);
            setImei(builder.imei);
            setHas_gps(builder.hasGps);
            setIs_simulator(builder.simulatorInfo.isSimulator());
            setAaid(builder.aaid);
            setMac(builder.mac);
            setIs_root(builder.isRoot);
            setIs_many_open(builder.isManyOpen);
            setSimulatorBrand(builder.simulatorInfo.getSimulatorBrand());
            setSimulatorFile(builder.simulatorInfo.getSimulatorFile());
            setAppMall(builder.appMall);
        }


        /**
         * Collects the raw values that initInfo reads. Fields left unset keep Java defaults: null
         * strings, 0 for hasGps and false for the booleans, which become 2 in the bean.
         */
        public static final class DeviceInfoBeanBuilder {
            private String deviceType;
            private String cpu;
            private String memche;
            private String screenRes;
            private String imei;
            private int hasGps;
            private String aaid;
            private String mac;

            private boolean isRoot;
            private boolean isManyOpen;
            private SimulatorInfo simulatorInfo;
            private String appMall;

            public DeviceInfoBeanBuilder() {
            }

            public DeviceInfoBeanBuilder withAaid(String aaid) {
                this.aaid = aaid;
                return this;
            }

            public DeviceInfoBeanBuilder withAppMall(String appMall) {
                this.appMall = appMall;
                return this;
            }

            public DeviceInfoBean build() {
                return new DeviceInfoBean(this);
            }

            public DeviceInfoBeanBuilder withCpu(String cpu) {
                this.cpu = cpu;
                return this;
            }

            public DeviceInfoBeanBuilder withDeviceType(String deviceType) {
                this.deviceType = deviceType;
                return this;
            }

            public DeviceInfoBeanBuilder withHasGps(int hasGps) {
                this.hasGps = hasGps;
                return this;
            }

            public DeviceInfoBeanBuilder withImei(String imei) {
                this.imei = imei;
                return this;
            }

            public DeviceInfoBeanBuilder withManyOpen(boolean manyOpen) {
                isManyOpen = manyOpen;
                return this;
            }

            public DeviceInfoBeanBuilder withRoot(boolean root) {
                isRoot = root;
                return this;
            }

            public DeviceInfoBeanBuilder withMac(String mac) {
                this.mac = mac;
                return this;
            }
            public DeviceInfoBeanBuilder withMemche(String memche) {
                this.memche = memche;
                return this;
            }

            public DeviceInfoBeanBuilder withScreenRes(String screenRes) {
                this.screenRes = screenRes;
                return this;
            }

            public DeviceInfoBeanBuilder withSimulatorInfo(SimulatorInfo simulatorInfo) {
                this.simulatorInfo = simulatorInfo;
                return this;
            }
        }
    }

    /**
     * System part of the record: system_type, the OS version and the app's version string.
     */
    public static class SystemInfoBean {
        private String bundle_version;
        private int system_type;
        private String system_version;

        public String getBundle_version() {
            return bundle_version;
        }

        public int getSystem_type() {
            return system_type;
        }

        public String getSystem_version() {
            return system_version;
        }

        public void setBundle_version(String bundle_version) {
            this.bundle_version = bundle_version;
        }

        public void setSystem_type(int system_type) {
            this.system_type = system_type;
        }

        public void setSystem_version(String system_version) {
            this.system_version = system_version;
        }

        /**
         * Copies the builder's three values; a systemType never set stays 0.
         */
        private SystemInfoBean(SystemInfoBeanBuilder builder) {
            setSystem_type(builder.systemType);
            setSystem_version(builder.systemVersion);
            setBundle_version(builder.bundleVersion);
        }


        /**
         * Like the other builders, each with-method returns the builder, and build() makes a new
         * bean from the current values.
         */
        public static final class SystemInfoBeanBuilder {
            private int systemType;
            private String systemVersion;
            private String bundleVersion;

            public SystemInfoBeanBuilder() {
            }

            public SystemInfoBean build() {
                return new SystemInfoBean(this);
            }

            public SystemInfoBeanBuilder withBundleVersion(String bundleVersion) {
                this.bundleVersion = bundleVersion;
                return this;
            }

            public SystemInfoBeanBuilder withSystemType(int systemType) {
                this.systemType = systemType;
                return this;
            }

            public SystemInfoBeanBuilder withSystemVersion(String systemVersion) {
                this.systemVersion = systemVersion;
                return this;
            }
        }
    }
}
