/*
 * Generic Gson wrapper for a reply that carries a "Result" list and a "Status" code, exposed
 * through read-only getters. A missing key leaves the list null and the status 0.
 */
package com.solralor.nconnect.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * T is erased at runtime, so Gson needs the full parameterized type to build elements of type T.
 */
public class ApiResponse<T> {

	@Expose
	@SerializedName("Result")
	private ArrayList<T> result;
	@Expose
	@SerializedName("Status")
	private int status;

	public int getStatus() {
		return status;
	}

	public ArrayList<T> getResult() {
		return result;
	}

}
