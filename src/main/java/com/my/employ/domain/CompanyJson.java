package com.my.employ.domain;

public class CompanyJson extends BaseJson<CompanyItem> {
}
