/*
 * Holds one location fix as plain fields, each read and written through its own getter and setter,
 * which store and return the value as given with no checks or conversion.
 */
package com.baidu.location;

/**
 * Stand-in for Baidu's location SDK result, which no registry serves: the fields the location
 * client fills in for one fix.
 */
public class BDLocation {
    private int locType;
    private String networkLocationType;
    private int satelliteNumber;
    private int userIndoorState;
    private double longitude;
    private double latitude;
    private float radius;

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public String getNetworkLocationType() {
        return networkLocationType;
    }

    public void setNetworkLocationType(String networkLocationType) {
        this.networkLocationType = networkLocationType;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    public void setSatelliteNumber(int satelliteNumber) {
        this.satelliteNumber = satelliteNumber;
    }

    public int getUserIndoorState() {
        return userIndoorState;
    }

    public void setUserIndoorState(int userIndoorState) {
        this.userIndoorState = userIndoorState;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }
}
