package com.priravik.remote.dto

import app.car.model.PersonalInfoDto

/**
 * The driver's name block of the driver info ("PersonalInfo"): the same DTO the full driver info reads.
 */
typealias PersonalInfo = PersonalInfoDto
