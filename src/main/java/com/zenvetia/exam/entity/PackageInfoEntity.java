/*
 * Plain holder for one package entry: an order-detail id, a package id and name, a project-second
 * id, a province id and a status string. It has a getter and a setter per field and no parsing.
 */
package com.zenvetia.exam.entity;

public class PackageInfoEntity {
	private int ordDetailId;

	private int packageId;

	private String packageName;

	private int projectSecondId;

	private int provinceId;

	/**
	 * Held as a string rather than a number. The class defines no allowed values, so callers
	 * decide what each status means.
	 */
	private String stuPackageStatus;

	public int getOrdDetailId() {
		return ordDetailId;
	}

	public void setOrdDetailId(int ordDetailId) {
		this.ordDetailId = ordDetailId;
	}

	public int getPackageId() {
		return packageId;
	}

	public void setPackageId(int packageId) {
		this.packageId = packageId;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public int getProjectSecondId() {
		return projectSecondId;
	}

	public void setProjectSecondId(int projectSecondId) {
		this.projectSecondId = projectSecondId;
	}

	public int getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public String getStuPackageStatus() {
		return stuPackageStatus;
	}

	public void setStuPackageStatus(String stuPackageStatus) {
		this.stuPackageStatus = stuPackageStatus;
	}

}
