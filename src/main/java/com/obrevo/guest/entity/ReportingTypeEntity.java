package com.obrevo.guest.entity;

/** Element type of a list TypeOfReportActivity declares but never fills. */
public class ReportingTypeEntity {
}
