package d3

// Minified name of viewmodel.CashOutKasproViewModel.
typealias CashOutCalsavoViewModel = viewmodel.CashOutKasproViewModel
