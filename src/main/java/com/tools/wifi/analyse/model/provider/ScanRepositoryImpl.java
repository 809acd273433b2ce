/*
 * Empty implementation: it declares no members, like its interface.
 */
package com.tools.wifi.analyse.model.provider;

public class ScanRepositoryImpl implements ScanRepository {
}
