/*
 * Declares no methods, so implementing it requires nothing.
 */
package com.caltavex.ecallcenter.hollydm.sample.service;

public interface MediaSampleManager {

}
