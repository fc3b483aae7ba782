// Stand-in for Tencent RDelivery's com.tencent.rdelivery.data.RDeliveryData (outside SDK):
// one remote config entry, its key and its JSON value.
package com.tencent.rdelivery.data

class RDeliveryData(val dataKey: String, val configValue: String?)
