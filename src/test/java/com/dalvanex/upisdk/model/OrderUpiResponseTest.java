package com.dalvanex.upisdk.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

public class OrderUpiResponseTest {

    @Test
    public void readsAndWritesTheServersJsonNames() {
        String json = "{\"statuscode\":\"00\",\"status\":\"SUCCESS\",\"orderid\":\"ORD42\","
                + "\"intentparams\":{\"pa\":[\"shop@bank\"],\"pn\":\"Shop\",\"am\":\"150.00\",\"cu\":\"INR\"}}";
        OrderUpiResponse response = new Gson().fromJson(json, OrderUpiResponse.class);
        assertEquals("00", response.getStatusCode());
        assertEquals("ORD42", response.getOrderId());
        assertEquals("shop@bank", response.getIntentParams().getPa().get(0));
        assertEquals("150.00", response.getIntentParams().getAm());

        String written = new Gson().toJson(response);
        assertTrue(written.contains("\"statuscode\":\"00\"") && written.contains("\"orderid\":\"ORD42\"") && written.contains("\"intentparams\":{"));
    }
}
