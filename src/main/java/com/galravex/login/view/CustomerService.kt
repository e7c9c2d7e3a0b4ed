/*
 * Shows a list of customer service entries. onCreate inflates the layout, initView binds the back
 * image and the RecyclerView by resource name, and initListener turns the JSON array string in
 * LoginSp.chatService into ServiceBean items for a CustomerServiceAdapter. initListener reads both
 * lateinit views, so initView must run before it.
 */
package com.galravex.login.view

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galravex.lib.base.view.BaseActivity
import com.galravex.lib.network.utils.JsonUtils
import com.galravex.lib.util.ProxyUtils
import com.galravex.login.adapter.CustomerServiceAdapter
import com.galravex.login.bean.ServiceBean
import com.galravex.login.sp.LoginSp
import org.json.JSONArray

 class CustomerService : BaseActivity() {
    lateinit var ivback:ImageView
    lateinit var recyclerView:RecyclerView
    lateinit var recyclerviewAdapter: CustomerServiceAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ProxyUtils.getLayout(this,"customer_service"))
        initView()
        initListener()
    }

    fun initView(){
        ivback=findViewById(ProxyUtils.getControl(this,"ivback"))
        recyclerView=findViewById(ProxyUtils.getControl(this,"recyclerview"))

    }

    fun initListener(){
        ivback.setOnClickListener(){
            finish()
        }
        val sp = LoginSp.chatService
        var list = ArrayList<ServiceBean>()
        // The stored string must be a JSON array, or the JSONArray constructor throws
        // JSONException. An empty array gives an empty list.
        val jsonArray = JSONArray(sp)
        val length = jsonArray.length()
        for (i in 0 until length) {
            // optString turns each element, including an object, into its JSON text, which
            // JsonUtils then maps onto ServiceBean.
            list.add(JsonUtils.jsonToObject(jsonArray.optString(i),ServiceBean::class.java))
        }
        // LinearLayoutManager(this) lays items out vertically by default.
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerviewAdapter = CustomerServiceAdapter(this, list)
        recyclerView.adapter = recyclerviewAdapter

    }
}
