package com.obrevo.guest.entity;

/**
 * 首页功能项. SelectActivity and TestSelectActivity only declare and create a list of it; the
 * function tiles themselves come from LoginEntity.ModulesBean.
 */
public class FunctionEntity {
}
