/*
 * Stand-in for the UC pay SDK's error (the SDK is not rebuilt here).
 */
package cn.uc.paysdk.face.commons;

public class SDKError {
}
