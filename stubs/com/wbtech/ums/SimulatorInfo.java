// Stand-in for Cobub UMS analytics' SimulatorInfo (com.wbtech.ums), which no registry serves: what CheckSimulator found.
package com.wbtech.ums;

public class SimulatorInfo {

    private final boolean simulator;
    private final String simulatorBrand;
    private final String simulatorFile;

    public SimulatorInfo(boolean simulator, String simulatorBrand, String simulatorFile) {
        this.simulator = simulator;
        this.simulatorBrand = simulatorBrand;
        this.simulatorFile = simulatorFile;
    }

    public boolean isSimulator() {
        return simulator;
    }

    public String getSimulatorBrand() {
        return simulatorBrand;
    }

    public String getSimulatorFile() {
        return simulatorFile;
    }
}
