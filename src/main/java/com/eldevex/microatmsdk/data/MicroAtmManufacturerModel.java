package com.eldevex.microatmsdk.data;

/**
 * One entry of the manufacturer list in MicroAtmManufacturerRespModel.
 */
public class MicroAtmManufacturerModel {
}
