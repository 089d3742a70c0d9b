/*
 * Parses the PID_DATA XML once, at construction, and exposes its values as plain string
 * properties. Each property takes the first element with a given tag name anywhere in the
 * document, so nesting depth does not matter. A missing element gives "" through the elvis
 * operator, and a missing attribute gives "" because DOM getAttribute returns that. XML that
 * cannot be parsed throws from the constructor.
 */
package com.welsaro.android.sdk.ekyc

import org.w3c.dom.Element
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import org.xml.sax.InputSource

/**
 * The PID_DATA an RD service returns from a fingerprint capture, read from its XML: the Resp,
 * DeviceInfo, Skey, Hmac and Data elements. A missing element or attribute reads as "".
 */
class CaptureResponse(pidData: String) {

    /**
     * Must be declared before the properties below: Kotlin initializes them in declaration order,
     * and each of them reads root.
     */
    private val root: Element = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(InputSource(StringReader(pidData))).documentElement

    /**
     * item(0) is null when the tag is absent, and the nullable cast keeps that null for the elvis
     * operators.
     */
    private fun element(name: String): Element? = root.getElementsByTagName(name).item(0) as Element?

    private fun attribute(name: String, attribute: String): String = element(name)?.getAttribute(attribute) ?: ""

    val errCode = attribute("Resp", "errCode")
    val errInfo = attribute("Resp", "errInfo")
    val fCount = attribute("Resp", "fCount")
    val fType = attribute("Resp", "fType")
    val iCount = attribute("Resp", "iCount")
    val iType = attribute("Resp", "iType")
    val pCount = attribute("Resp", "pCount")
    val pType = attribute("Resp", "pType")
    val nmPoints = attribute("Resp", "nmPoints")
    val qScore = attribute("Resp", "qScore")
    val dpID = attribute("DeviceInfo", "dpId")
    val rdsID = attribute("DeviceInfo", "rdsId")
    val rdsVer = attribute("DeviceInfo", "rdsVer")
    val dc = attribute("DeviceInfo", "dc")
    val mi = attribute("DeviceInfo", "mi")
    val mc = attribute("DeviceInfo", "mc")
    val ci = attribute("Skey", "ci")
    /**
     * Reads element text rather than an attribute: <Skey ci="x">abc</Skey> gives sessionKey abc
     * and ci x.
     */
    val sessionKey = element("Skey")?.textContent ?: ""
    val hmac = element("Hmac")?.textContent ?: ""
    val pidDatatype = attribute("Data", "type")
    val piddata = element("Data")?.textContent ?: ""
}
