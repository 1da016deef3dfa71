package com.yifants.ads.model;

/**
 * Stand-in for the ad SDK's description of one ad, handed to AdListener. Badminton3D reads none
 * of it.
 */
public class AdBase {
}
